/*
 * Builds the library's status notification from the current settings and engine state. The
 * no-argument overload passes the library's runtime context on to the Context overload. That
 * overload picks a tap action and registers a silent channel on Android 8+. It then derives the
 * icon, text and pause/play button from scanning, advertising and NFC state. When Bluetooth is
 * usable, it fills an expanded custom view with up to three readers ranked by key version. Nothing
 * is cached, so each call reflects the state at that moment.
 */
package com.zenravel.libesmartvirtualcard.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.zenravel.libesmartvirtualcard.R;
import com.zenravel.libesmartvirtualcard.controller.LibSettings;
import com.zenravel.libesmartvirtualcard.controller.GroupStateReceiver;
import com.zenravel.libesmartvirtualcard.controller.ble.EngineService;
import com.zenravel.libesmartvirtualcard.controller.ble.ServiceControlReceiver;
import com.zenravel.libesmartvirtualcard.external.CardMode;
import com.zenravel.libesmartvirtualcard.external.IntentActions;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.model.Reader;
import com.zenravel.libesmartvirtualcard.model.store.HolderRegistry;
import com.zenravel.libesmartvirtualcard.model.store.SelectableHolder;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

public class NotificationHelper {
    /**
     * Derived from the hash of the class name, so the id is constant and posting under it again
     * replaces the earlier notification.
     */
    public static final int NOTIFICATION_ID = NotificationHelper.class.getSimpleName().hashCode();

    public static Notification createNotification() {
        return createNotification(LibEsmartVirtualCard.getCurrentRuntimeContext());
    }

    public static Notification createNotification(Context context) {
        // The pause/play button's intent targets ServiceControlReceiver explicitly.
        // FLAG_UPDATE_CURRENT reuses a PendingIntent that has the same request code, and an
        // explicit mutability flag is required on Android 12+.
        PendingIntent buttonPendingIntent = PendingIntent.getBroadcast(
                context,
                IntentActions.ACTION_NOTIFICATION_SUSPEND_CODE,
                new Intent(IntentActions.ACTION_NOTIFICATION_SUSPEND_CLICK, null, context, ServiceControlReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent intent;

        PendingIntent pi;
        // When an app is attached, a tap is sent as an ACTION_NOTIFICATION_CLICK broadcast limited
        // to this package. Otherwise it opens the package's launcher activity.
        if (LibEsmartVirtualCard.isAppAttached()) {
            intent = new Intent(IntentActions.ACTION_NOTIFICATION_CLICK);
            intent.setPackage(context.getPackageName());

            pi = PendingIntent.getBroadcast(context,
                    IntentActions.ACTION_NOTIFICATION_CODE,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        } else {
            PackageManager pmgr = context.getPackageManager();
            intent = pmgr.getLaunchIntentForPackage(context.getPackageName());

            pi = PendingIntent.getActivity(context, IntentActions.ACTION_NOTIFICATION_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        NotificationCompat.Builder builder;
        // Channels exist only from Android 8. Registering the same channel id again only updates
        // its name and description, so it is safe to do on every build. The null sound keeps
        // refreshes silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = context.getString(R.string.NotificationChannelID);
            NotificationChannel channel =
                    new NotificationChannel(channelId, context.getString(R.string.NotificationChannelName), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(context.getString(R.string.NotificationChannelDescription));
            channel.setSound(null, null);
            NotificationManager notificationManager =  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            assert notificationManager != null;
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context, channelId);
        } else
            builder = new NotificationCompat.Builder(context);

        // The small icon switches to the Bluetooth variant only while scanning with advertising
        // state 1. setWhen(0) pins the shown timestamp instead of using the build time.
        builder =
                builder
                        .setSmallIcon(LibSettings.getInstance().isScanning() && (EngineService.getAdvertisingState() == 1) ? R.drawable.esmart_notification_small_bt : R.drawable.esmart_notification_small)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.esmart_notification_large))
                        .setContentTitle(context.getResources().getString(R.string.NotificationTitle))
                        .setContentIntent(pi)
                        .setWhen(0);

        // Each active feature adds one word to the status line. Scanning while advertising, with
        // NFC off, gives "<NotificationText> Bluetooth " (the trailing space is the empty NFC
        // slot). With both off, the disabled text replaces the whole line.
        String bleStatus = (LibSettings.getInstance().isScanning()) && (EngineService.getAdvertisingState() == 1) ? "Bluetooth" : "";
        String nfcStatus = (LibSettings.getInstance().isEnabled() && LibSettings.getInstance().isGroupPresent()) ? "NFC" : "";

        String contentText = bleStatus.length() > 0 || nfcStatus.length() > 0 ?
                String.format(Locale.getDefault(), "%s %s %s", context.getResources().getString(R.string.NotificationText), bleStatus, nfcStatus) :
                context.getResources().getString(R.string.NotificationTextDisabled);



        builder.setContentText(contentText);

        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

        boolean isBleActive = false;
        final RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_readers);
        // BLE counts as active only when all five checks pass: permission, an adapter that is
        // present and on, the BLE setting, scanning, and an active group. isBleActive then gates
        // both the action button and the reader list.
        if (EngineService.hasBluetoothPermission()
                && (btAdapter != null && btAdapter.isEnabled())
                && LibSettings.getInstance().isBleEnabled()
                && LibSettings.getInstance().isScanning()
                && GroupStateReceiver.getInstance().isGroupActive()) {

            isBleActive = true;
            // No pause/play button appears in touch-as-card mode while a group is present.
            // Otherwise the label and icon name the toggle, so stop/pause shows while advertising
            // state is 1.
            if (!(LibEsmartVirtualCard.getCardMode() == CardMode.TOUCH_AS_CARD && LibSettings.getInstance().isGroupPresent())) {
                String bleButtonLabel = context.getString((EngineService.getAdvertisingState() == 1) ? R.string.ble_stop : R.string.ble_start);
                builder.addAction(new NotificationCompat.Action(
                        (EngineService.getAdvertisingState() == 1) ? R.drawable.pause : R.drawable.play,
                        bleButtonLabel,
                        buttonPendingIntent));
            }
        }

        // The reader list shows when BLE is active and either the user setting or debug mode asks
        // for it. It is switched off again below if no readers are known.
        boolean showNrdrs = isBleActive && (LibSettings.getInstance().isShowReadersInNotification() || LibSettings.getInstance().isDebug());
        if (isBleActive) {
            if (showNrdrs) {
                Reader[] readers = HolderRegistry.getHolder(SelectableHolder.class).values();
                // Sorts in descending order of the unsigned low byte of the key version, so
                // readers with 200 and 50 list 200 first.
                Arrays.sort(readers, new Comparator<Reader>() {
                    @Override
                    public int compare(Reader r1, Reader r2) {
                        return Integer.compare(r2.getKeyVersion() & 0xff, r1.getKeyVersion() & 0xff);
                    }
                });

                if (readers.length > 0) {
                    showNrdrs = true;
                    // At most three rows are added, so with five readers only the first three in
                    // that order appear.
                    int readerCount = readers.length > 3 ? 3 : readers.length;
                    Reader[] nearestReaders = Arrays.copyOfRange(readers, 0, readerCount);
                    for (Reader reader : nearestReaders) {
                        contentView.addView(R.id.nearestReadersList, buildReaderRow(reader));
                    }
                } else
                    showNrdrs = false;
            }
        }
        // These run even when BLE is inactive, so the expanded view always carries the title and
        // status line, with the reader header and list set to GONE.
        contentView.setTextViewText(R.id.appTitle, context.getResources().getString(R.string.NotificationTitle));
        contentView.setTextViewText(R.id.connections, contentText);
        contentView.setViewVisibility(R.id.nearestReadersHeader, showNrdrs ? View.VISIBLE : View.GONE);
        contentView.setViewVisibility(R.id.nearestReadersList, showNrdrs ? View.VISIBLE : View.GONE);
        builder.setCustomBigContentView(contentView);
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());


        // Without an attached app, the notification is marked ongoing so the user cannot swipe it
        // away.
        if (!LibEsmartVirtualCard.isAppAttached())
            builder.setOngoing(true);


        return builder.build();
    }

    /**
     * Builds one reader row: its name, then the key version shown unsigned and raw, so a key
     * version of -60 would print "196 (-60db)".
     */
    private static RemoteViews buildReaderRow(Reader reader) {
        RemoteViews row = new RemoteViews(LibEsmartVirtualCard.getCurrentRuntimeContext().getPackageName(), R.layout.notifications_readers_row);
        row.setTextViewText(R.id.readerId, reader.getName());
        row.setTextViewText(R.id.rssi,
                String.format(Locale.getDefault(), "%d (%ddb)",
                reader.getKeyVersion() & 0xff, reader.getKeyVersion()));
        return row;
    }
}
