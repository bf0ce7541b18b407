package com.zenravel.libesmartvirtualcard.external;

import android.content.Context;
import android.util.Log;

import com.zenravel.libesmartvirtualcard.controller.GroupStateReceiver;
import com.zenravel.libesmartvirtualcard.controller.LibHandlerThread;
import com.zenravel.libesmartvirtualcard.controller.LibSettings;
import com.zenravel.libesmartvirtualcard.controller.ReceiverInitThread;
import com.zenravel.libesmartvirtualcard.controller.database.DatabaseManager;
import com.zenravel.libesmartvirtualcard.controller.ble.BleMessageSender;
import com.zenravel.libesmartvirtualcard.controller.ble.EngineServiceConnector;
import com.zenravel.libesmartvirtualcard.controller.command.ApplyCardModeDataCommand;
import com.zenravel.libesmartvirtualcard.controller.command.CardModeCommand;
import com.zenravel.libesmartvirtualcard.controller.command.ConnectReaderTask;
import com.zenravel.libesmartvirtualcard.controller.command.NearestReaderTask;
import com.zenravel.libesmartvirtualcard.controller.command.ReaderTransferTask;
import com.zenravel.libesmartvirtualcard.controller.command.ShutdownCommand;
import com.zenravel.libesmartvirtualcard.controller.command.ToggleSettingCommand;
import com.zenravel.libesmartvirtualcard.controller.importer.ImportLauncher;
import com.zenravel.libesmartvirtualcard.controller.install.InstallManager;
import com.zenravel.libesmartvirtualcard.controller.manager.GroupManager;
import com.zenravel.libesmartvirtualcard.controller.manager.ManagerRegistry;
import com.zenravel.libesmartvirtualcard.model.store.HolderRegistry;
import com.zenravel.libesmartvirtualcard.model.store.SelectableHolder;

/**
 * All state is static, so one delegate, PIN and context apply to the whole process.
 */
public class LibEsmartVirtualCard {

    public enum LibraryInitState {
        DOWN,
        INIT,
        READY,
        ERROR
    }

    /**
     * Bluetooth permission not granted
     */
    public static final int WARNING_BLUETOOTH_PERMISSION_MISSED = 1002;

    /**
     * NFC permission not granted
     */
    public static final int WARNING_NFC_PERMISSION_MISSED 		= 1001;

    /**
     * No errors
     */
    public static final int FAILURE_NO                     = 0;
    /**
     * PIN rejected
     */
    public static final int FAILURE_PIN_WRONG              = 1;
    /**
     * HCE mode not supported
     */
    public static final int FAILURE_HCE_NOT_SUPPORTED      = 2;
    /**
     * PIN required
     */
    public static final int FAILURE_PIN_REQUIRED           = 3;
    /**
     * Bluetooth not supported
     */
    public static final int FAILURE_BLE_NOT_SUPPORTED           = 4;
    /**
     * Permission required
     */
    public static final int FAILURE_PERMISSION_REQUIRED           = 5;

	/**
	 * e-KIFインポート時のインポートTYPE
	 */
	public static final int EKIF_IMPORT_TYPE = 1;

	/**
	 * esISFインポート時のインポートTYPE
	 */
	public static final int ESIF_IMPORT_TYPE = 2;

    /**
     * Start import operation
     */
    public static final int IMPORT_START = 1;

    /**
     * Stop import operation
     */
    public static final int IMPORT_STOP  = 2;

    /**
     * Stop import operation with error
     */
    public static final int IMPORT_ERROR = 3;


    private static final String VERSION = "1.13";

    /**
     * Holds the caller's array itself; getPin returns the same reference.
     */
    private static byte[] pin;



    /**
     * Set only through setInstance, and only by the first non-null context.
     */
    private static Context NFCServiceContext;

    private static LibraryDelegate appDelegate;

    private static boolean appAttached;


    private static GroupStateReceiver logicHandler;

    /**
     * Get application API handler
     *
     * @return LibraryDelegate instance
     */
    public static LibraryDelegate getApplicationDelegate() {
        return appDelegate;
    }



    /**
     * Get the logic handler set up by init
     *
     * @return logic handler
     */
    public static GroupStateReceiver getLogicHandler() {
        return logicHandler;
    }

    /**
     * Get PIN password passed to init
     *
     * @return PIN password (may be null)
     */
    public static byte[] getPin() {
        // Returns the stored array, not a copy, so changes by the caller affect the library's PIN.
        return pin;
    }

    public static void Log(String message) {
        Log("LibEsmartVirtualCard", message);
    }

    public static void Log(String tag, String message) {
        // Messages are written only while LibSettings reports debug mode.
        if(LibSettings.getInstance().isDebug())
            Log.d(tag, message);
    }

    /**
     * Get context used for transaction processing
     *
     * @return application context of the delegate, or the NFC service context if no delegate is set
     */
    public static Context getCurrentRuntimeContext() {

        // The delegate's context wins. The NFC service context is used only without a delegate,
        // and it is null if setInstance never received one.
        return appDelegate == null ?
                NFCServiceContext :
                appDelegate.getApplicationContext();
    }

    /**
     * Get library version
     *
     * @return library version String
     */

    public static String getVersion() {
        return VERSION;
    }


    public static void init(LibraryDelegate appDelegate) {
        // With no PIN argument, any previously stored PIN is replaced by null.
        init(appDelegate, null);
    }

    /**
     * Initialize library: store delegate and PIN, start the handler thread
     * and the receiver init thread.
     *
     * @param appDelegate LibraryDelegate instance
     * @param pin PIN password used by application (maybe null)
     */


    public static void init(LibraryDelegate appDelegate, byte[] pin) {
        // Every call overwrites delegate and PIN and marks the library attached again.
        LibEsmartVirtualCard.appDelegate = appDelegate;
        LibEsmartVirtualCard.appAttached = true;
        LibEsmartVirtualCard.pin = pin;
        logicHandler = GroupStateReceiver.getInstance();

	    // The isAlive check keeps a repeated init from starting the running handler thread a
	    // second time.
	    if(!LibHandlerThread.getInstance().isAlive())
	        LibHandlerThread.getInstance().start();
		// Not guarded, so each init starts another ReceiverInitThread.
		new ReceiverInitThread().start();

    }


    public static boolean isAdvertisementStarted() {
        return EngineServiceConnector.getInstance().isAdvertising();
    }

    /**
     * Get flag if Library already attached to some application
     *
     * @return library attach state
     */


    public static boolean isAppAttached() {
        return LibEsmartVirtualCard.appAttached;
    }

    /**
     * Set application attach state for library API usage check
     *
     * @param appAttached application attach state
     */

    public static void setAppAttached(boolean appAttached) {
        LibEsmartVirtualCard.appAttached = appAttached;
    }

    public static void killContext() {


    }

    public static void setCardMode(CardMode cardMode) {
        new CardModeCommand(cardMode).submit();
    }

    public static CardMode getCardMode() {
        return LibSettings.getInstance().getCardMode();

    }

    public static void setZoneRssiValue(byte rssi){
        new ApplyCardModeDataCommand(rssi).submit();
    }

    public static void shutdown() {
        new ShutdownCommand().submit();
    }

    public static void determineReaderVersion(String readerDeviceId){
        new ConnectReaderTask(readerDeviceId).submit();
    }

    public static void startAdvertise(){
        EngineServiceConnector.getInstance().requestAdvertising();
    }

    public static void stopAdvertise(){
        EngineServiceConnector.getInstance().cancelAdvertising();
    }



    public static boolean isExpirationCheckStrategyFast() {
        return ManagerRegistry.get(GroupManager.class).isFast();
    }

    public static void setExpirationCheckStrategyFast(boolean on) {
        // The second argument is always true from this entry point.
        ManagerRegistry.<GroupManager>get(GroupManager.class).startExpirationCheck(on, true);
    }

    public static void switchAdvertiseByActiveGroupCondition(){
        GroupStateReceiver.stopReceiving();
    }

    /**
     * @param initPin - old PIN
     * @param newPin - new PIN
     * @return FAILURE_NO if the PIN was changed, otherwise FAILURE_PIN_WRONG
     */
    public static int setNewPIN(byte[] initPin, byte[] newPin)                   {
        // Both PINs go to changePin. A true result maps to FAILURE_NO and false to
        // FAILURE_PIN_WRONG.
        return !DatabaseManager.changePin(initPin,newPin)?FAILURE_PIN_WRONG:FAILURE_NO;
    }

    public static void doImport(int t, byte [] data) {
        ImportLauncher.runImport(t, data);
	}


	public static void doExport(String path) {

	    // Exporting without a password passes null to InstallManager.
	    InstallManager.dispatch(path, null);
    }

    public static void doExport(String path, String password) {
        InstallManager.dispatch(path, password);
    }

    public static void requestReReadConfig(){
        // Sends zone info for whatever entry SelectableHolder currently has selected.
        BleMessageSender.sendZoneInfo(HolderRegistry.getHolder(SelectableHolder.class).getSelected());
    }

    public static void provideCollisionDelay(int milliseconds){
        // The milliseconds value is stored unchanged through setRetryCount.
        LibSettings.getInstance().setRetryCount(milliseconds);
    }

    public static void setInstance(Context ctx) {
        // First non-null context wins. Later calls never replace it, and null never clears it.
        if(LibEsmartVirtualCard.NFCServiceContext == null && ctx != null)
            LibEsmartVirtualCard.NFCServiceContext = ctx;
    }

    public static void sendBinary(String readerDeviceId, byte[] data){
        new ReaderTransferTask(readerDeviceId, data).submit();
    }

    public static void lockOnNearestReader(){
        new NearestReaderTask().submit();
    }

    public static void persistSettings() {
        LibSettings.getInstance().saveCardMode();
    }

    public static void setContinuousRssi(boolean isContinuous){
        new ToggleSettingCommand(isContinuous).submit();
    }

    public static void setUserIdSendEnabled(boolean b){
        // Stored through LibSettings.setAutoConnect.
        LibSettings.getInstance().setAutoConnect(b);
    }

    public static int getVisibleReadersCount(){
        // Counts every entry currently in SelectableHolder, selected or not.
        return HolderRegistry.getHolder(SelectableHolder.class).values().length;
    }

}
