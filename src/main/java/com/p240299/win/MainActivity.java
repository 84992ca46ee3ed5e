/*
 * Starts the app. onCreate reads the settings into public fields, then gets or creates a
 * persistent installation id under a cross-process lock and keeps it in uid. It then fetches the
 * install referrer and requests a device token, whose result is handed to a registration step. The
 * fields are public so tests can set them on an activity that never ran onCreate.
 */
package com.p240299.win;

import android.app.Activity;
import android.os.Bundle;

import app.ui.InstallationHelper;

import appcore.AppContext;

import config.VersionProvider;

import installations.InstallationData;
import installations.InstallationStatus;

import java.util.UUID;

import referrer.ReferrerClient;

import tasks.DeviceToken;

public class MainActivity extends Activity {
    public String uid;
    public String appId;
    public String baseUrl;
    public String fallbackUrl;
    public int serverMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appId = VersionProvider.getValue("app_id");
        baseUrl = VersionProvider.getValue("base_url");
        fallbackUrl = VersionProvider.getValue("fallback_url");
        // Integer.parseInt throws NumberFormatException when server_mode is missing (null) or not
        // a whole number, so a bad setting stops onCreate before any id is made.
        serverMode = Integer.parseInt(VersionProvider.getValue("server_mode"));

        // The installation id, read or made under the cross-process lock.
        InstallationHelper lock = InstallationHelper.acquire(this);
        try {
            InstallationHelper installation = new InstallationHelper(new AppContext(this));
            InstallationData record = installation.readPersistedInstallation();
            // A null fid means no id was stored yet; a missing or unreadable file reads as
            // defaults. In that case a random UUID is stored as UNREGISTERED, and later starts
            // reuse it.
            if (record.fid == null) {
                record.fid = UUID.randomUUID().toString();
                record.registrationStatus = InstallationStatus.UNREGISTERED;
                installation.writePersistedInstallation(record);
            }
            uid = record.fid;
        } finally {
            // acquire gives null while the lock is held elsewhere, so only a lock that was
            // actually obtained is released.
            if (lock != null) {
                lock.releaseAndClose();
            }
        }

        ReferrerClient referrerClient = new ReferrerClient(this);
        // The result code of startConnection goes straight to fetchInstallReferrer; per
        // InstallReferrerTest, its value decides whether the connection is ended.
        new InstallationHelper(this, referrerClient).fetchInstallReferrer(referrerClient.startConnection());

        // The helper built with a VersionProvider receives the token through registerDevice, which
        // posts the registration.
        DeviceToken.request(new InstallationHelper(this, new VersionProvider()));
    }
}
