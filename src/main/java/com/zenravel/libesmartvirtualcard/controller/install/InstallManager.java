/*
 * Keeps one install id per install, reconciled between app preferences and an ini file on external
 * storage. A caller gets the singleton and calls start with a listener. start loads the stored id,
 * checks the storage permission it needs, and either reconciles at once or broadcasts a request
 * and waits. The reply arrives through the registered receiver, which calls onAccessResult. That
 * method adopts, generates or rewrites the id, then hands the ini to the listener. release
 * unregisters the receiver and drops the singleton.
 */
package com.zenravel.libesmartvirtualcard.controller.install;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenravel.libesmartvirtualcard.controller.command.ExportTask;
import com.zenravel.libesmartvirtualcard.external.IntentActions;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.util.StorageUtils;

import java.util.UUID;

import org.ini4j.Ini;

public class InstallManager {
    private String installId;
    private static InstallManager instance;
    /**
     * Set only by start, and onAccessResult calls it without a null check, so start must run
     * before any access response broadcast arrives.
     */
    private IniListener listener;
    private Ini ini;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent i) {
            // A reply with no result extra counts as denied. A denied result makes onAccessResult
            // do nothing, so the listener is never called.
            int result = i.getIntExtra(Intent.EXTRA_RETURN_RESULT, PackageManager.PERMISSION_DENIED);
            onAccessResult(result == PackageManager.PERMISSION_GRANTED);
        }
    };

    public static InstallManager getInstance() {
        if(instance == null){
            instance = new InstallManager();
            // Registration happens only when the singleton is built, so each instance registers
            // its receiver once.
            LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).registerReceiver(
                    instance.receiver,
                    new IntentFilter(IntentActions.EXTERNAL_STORAGE_ACCESS_RESPONSE)
            );
        }
        return instance;
    }

    public static void dispatch(String type, String data){
        // Hands type and data to a new ExportTask and submits it; no instance state is used.
        new ExportTask(type,data).submit();
    }

    private void onAccessResult(boolean isGranted){
        if(isGranted){
            // Readable storage is not enough on its own: the ini file must also exist, or the id
            // is treated as absent there.
            boolean isExternalAccessible = StorageUtils.isExternalStorageReadable()  && StorageUtils.iniExists();
            boolean isInstallIdSet = installId != null && installId.length() > 0;
            // Starts true and is cleared only when both ids are present and match.
            boolean writeRequired = true;
            if(isExternalAccessible){
                ini = StorageUtils.loadIni();
            }
            // Ini present but no local id: the ini's id wins and is copied into preferences, and
            // the loaded ini is passed on unwritten.
            if(isExternalAccessible && !isInstallIdSet){
                installId = ini.get("INSTALL","INSTALL_ID");
                saveInstallId();
            }else{
                // Both present: a second copy is read to compare. If the ids differ, the local id
                // overwrites the ini entry and the file is saved.
                if(isInstallIdSet && isExternalAccessible){
                    Ini temp = StorageUtils.loadIni();
                    String confId = temp.get("INSTALL","INSTALL_ID");
                    // Rewrite the stored ini only when its id differs from the local one
                    if(installId == null || installId.equals(confId)){
                        writeRequired = false;
                    }
                }else if(!isInstallIdSet){
                    // Neither present: a random UUID becomes the id, is stored in preferences, and
                    // goes into a new empty ini that is written below.
                    generateInstallId();
                    saveInstallId();
                    ini = new Ini();
                }
                if(writeRequired) {
                    // Reached when a local id exists but no readable ini. The field keeps any ini
                    // from an earlier call, or a new empty one is made.
                    if(ini == null){
                        ini = new Ini();
                    }
                    ini.put("INSTALL", "INSTALL_ID", installId);
                    StorageUtils.saveIni(ini);
                }
            }
            // Example: preferences hold id A and the ini holds B. The ini is rewritten with A, and
            // the listener receives that updated ini.
            listener.onIniLoaded(ini);
        }
    }

    /**
     * After this, getInstance builds a fresh instance and receiver, and start must be called again
     * to set the listener and id.
     */
    public static void release() {
        if(instance != null) {
            LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).unregisterReceiver(
                    instance.receiver);
        }
        instance = null;
    }

    private void generateInstallId() {
        this.installId = UUID.randomUUID().toString();
    }

    private void saveInstallId() {
        // The "Install" preferences file is also where both exporters keep their KEY entry.
        SharedPreferences prefs = LibEsmartVirtualCard.getCurrentRuntimeContext().getSharedPreferences(
                "Install", Context.MODE_PRIVATE);
        prefs.edit().putString("INSTALL_ID",installId).apply();
    }

    public void start(IniListener listener) {
        this.listener = listener;
        SharedPreferences prefs = LibEsmartVirtualCard.getCurrentRuntimeContext().getSharedPreferences(
                "Install", Context.MODE_PRIVATE);
        installId = prefs.getString("INSTALL_ID",null);
        boolean isExternalAccessible = StorageUtils.isExternalStorageReadable() && StorageUtils.iniExists();
        boolean isInstallIdSet = installId != null && installId.length() > 0;
        boolean permissionGranted;
        Intent requestPermission;
        // Write permission is required when the ini may be created or rewritten: either no
        // readable ini exists, or a local id exists that could differ from it.
        if(!isExternalAccessible || isInstallIdSet) {
            permissionGranted = ContextCompat.checkSelfPermission(LibEsmartVirtualCard.getCurrentRuntimeContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if(!permissionGranted){
                requestPermission = new Intent(IntentActions.EXTERNAL_STORAGE_WRITE_REQUIRED);
                LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(requestPermission);
                // Returns without calling the listener; the flow resumes only if a response
                // broadcast reaches the receiver.
                return;
            }
        }else{
            permissionGranted = ContextCompat.checkSelfPermission(LibEsmartVirtualCard.getCurrentRuntimeContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if(!permissionGranted){
                requestPermission = new Intent(IntentActions.EXTERNAL_STORAGE_READ_REQUIRED);
                LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(requestPermission);
                return;
            }
        }
        // The permission is already held, so reconciliation runs synchronously and the listener
        // fires before start returns.
        onAccessResult(true);
    }
}
