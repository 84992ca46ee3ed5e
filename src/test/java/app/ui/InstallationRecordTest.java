/*
 * Checks the installation record's storage through InstallationHelper. A full write reads back
 * unchanged from a file named after the app's package, and a corrupt file reads as defaults. It
 * also checks that the cross-process lock can be held by one taker at a time.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import appcore.AppContext;

import installations.InstallationData;
import installations.InstallationStatus;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallationRecordTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Built on the Robolectric application, so the persistence key, and with it the file name, is
     * the package com.p240299.win.
     */
    private final InstallationHelper helper = new InstallationHelper(new AppContext(context));

    @Test
    public void writtenRecordReadsBackFieldByField() {
        InstallationData.Builder b = new InstallationData.Builder().setRegistrationStatus(InstallationStatus.REGISTERED);
        b.fid = "fid-1";
        b.authToken = "auth";
        b.refreshToken = "refresh";
        b.expiresInSecs = 3600;
        b.tokenCreationEpochInSecs = 1700000000;
        b.fisError = "none";
        // Only setRegistrationStatus has a setter; the other fields are set directly on the
        // builder.
        helper.writePersistedInstallation(b.build());

        InstallationData read = helper.readPersistedInstallation();
        // The name is "PersistedInstallation." plus the package plus ".json".
        assertEquals("PersistedInstallation.com.p240299.win.json", helper.getPersistenceFile().getName());
        assertEquals("fid-1", read.fid);
        assertEquals(InstallationStatus.REGISTERED, read.registrationStatus);
        assertEquals("auth refresh none 3600 1700000000", read.authToken + " " + read.refreshToken + " "
                + read.fisError + " " + read.expiresInSecs + " " + read.tokenCreationEpochInSecs);
    }

    @Test
    public void malformedFileReadsAsDefaults() throws Exception {
        // Bad JSON in the record file must not throw: the read gives a default record.
        Files.writeString(helper.getPersistenceFile().toPath(), "{not json");
        InstallationData read = helper.readPersistedInstallation();
        assertNull(read.fid);
        // ATTEMPT_MIGRATION, the enum's first value, is the default status, and both times default
        // to 0.
        assertEquals(InstallationStatus.ATTEMPT_MIGRATION, read.registrationStatus);
        assertEquals(0, read.tokenCreationEpochInSecs);
        assertEquals(0, read.expiresInSecs);
    }

    @Test
    public void lockIsHeldRefusedAndFreed() {
        InstallationHelper lock = InstallationHelper.acquire(context);
        assertNotNull(lock);
        // A second acquire while the first is held gives null rather than blocking.
        assertNull(InstallationHelper.acquire(context));
        lock.releaseAndClose();
        // After release the lock can be taken again; a null here would fail the test with
        // NullPointerException.
        InstallationHelper.acquire(context).releaseAndClose();
    }
}
