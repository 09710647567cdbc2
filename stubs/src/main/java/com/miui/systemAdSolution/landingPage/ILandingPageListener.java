// Stand-in for the MIUI ad service's AIDL ILandingPageListener: the download and install events the
// system ad service reports to the app. Stub receives them as Binder transactions, numbered in the
// order the methods are declared here.
package com.miui.systemAdSolution.landingPage;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILandingPageListener extends IInterface {
    void onDownloadStart() throws RemoteException;

    void onDownloadSuccess() throws RemoteException;

    void onDownloadFail(String msg) throws RemoteException;

    void onDownloadPause(String msg) throws RemoteException;

    void onDownloadPaused() throws RemoteException;

    void onDownloadResume() throws RemoteException;

    void onDownloadProgress(int progress) throws RemoteException;

    void onDownloadCancel() throws RemoteException;

    void onInstallStart() throws RemoteException;

    void onInstallSuccess() throws RemoteException;

    void onInstallFail(String msg) throws RemoteException;

    void onDeeplinkSuccess() throws RemoteException;

    void onDeeplinkFail() throws RemoteException;

    void onH5Success() throws RemoteException;

    void onH5Fail() throws RemoteException;

    void onLanuchAppSuccess() throws RemoteException;

    void onLanuchAppFail() throws RemoteException;

    void onMarketDownloadDenied() throws RemoteException;

    void onStartDownloadFail() throws RemoteException;

    abstract class Stub extends Binder implements ILandingPageListener {
        static final String DESCRIPTOR = "com.miui.systemAdSolution.landingPage.ILandingPageListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int n = code - IBinder.FIRST_CALL_TRANSACTION;
            if (n < 0 || n > 18) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (n) {
                case 0: onDownloadStart(); break;
                case 1: onDownloadSuccess(); break;
                case 2: onDownloadFail(data.readString()); break;
                case 3: onDownloadPause(data.readString()); break;
                case 4: onDownloadPaused(); break;
                case 5: onDownloadResume(); break;
                case 6: onDownloadProgress(data.readInt()); break;
                case 7: onDownloadCancel(); break;
                case 8: onInstallStart(); break;
                case 9: onInstallSuccess(); break;
                case 10: onInstallFail(data.readString()); break;
                case 11: onDeeplinkSuccess(); break;
                case 12: onDeeplinkFail(); break;
                case 13: onH5Success(); break;
                case 14: onH5Fail(); break;
                case 15: onLanuchAppSuccess(); break;
                case 16: onLanuchAppFail(); break;
                case 17: onMarketDownloadDenied(); break;
                default: onStartDownloadFail(); break;
            }
            reply.writeNoException();
            return true;
        }
    }
}
