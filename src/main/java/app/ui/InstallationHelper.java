/*
 * Bundles several unrelated helpers that share two untyped fields, context and value, whose
 * meaning depends on which constructor or factory built the instance. One role persists
 * installation data as JSON through a lazily built file. Another is a cross-process file lock,
 * where acquire opens and locks a file and releaseAndClose must later undo it. Other methods read
 * the install referrer, apply window insets to a bottom sheet, register a device token over the
 * network and read the lines of an env file. Methods cast the fields to the types their role
 * expects, so calling one on an instance built for another role throws ClassCastException.
 */
package app.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.BaseBundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import appcore.AppContext;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.p240299.win.MainActivity;

import installations.InstallationData;
import installations.InstallationStatus;

import insets.Insets;

import io.github.cdimascio.dotenv.DotenvException;

import viewcompat.WindowInsetsCompat;
import viewcompat.WindowInsetsListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URI;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

import referrer.ReferrerClient;

import registration.RegistrationTask;

import sheet.BottomSheetInsets;

import tasks.DeviceToken;

import layout.InsetsPadding;

public final class InstallationHelper implements WindowInsetsListener, tasks.TokenListener {
    /**
     * Role-dependent: an AppContext, InsetsPadding, FileLock, MainActivity or env file name,
     * depending on how the instance was built.
     */
    public Object context;
    /**
     * Partner of context for the same role: the cached persistence File, a ReferrerClient,
     * BottomSheetInsets, FileChannel, VersionProvider or env directory path.
     */
    public Object value;

    /**
     * Keeps the arguments in field order, unlike the two-Object constructor. A non-null value here
     * also makes getPersistenceFile return it instead of building its own file.
     */
    public InstallationHelper(ContextWrapper context, Object value) {
        this.context = context;
        this.value = value;
    }

    public final File getPersistenceFile() {
        // Double-checked lazy initialisation: the outer test skips locking once the file is known,
        // and the inner test stops two racing threads from both building it. For a persistence key
        // K, the file is PersistedInstallation.K.json in the app's files directory.
        if (this.value == null) {
            synchronized (this) {
                if (this.value == null) {
                    AppContext appContext = (AppContext) this.context;
                    appContext.ensureActive();
                    this.value = new File(appContext.applicationContext.getFilesDir(), "PersistedInstallation." + ((AppContext) this.context).getPersistenceKey() + ".json");
                }
            }
        }
        return (File) this.value;
    }

    /**
     * Reads the whole file into memory in 16 KB chunks, parses it as one JSON object and maps each
     * key onto the builder. The keys match those written by writePersistedInstallation.
     */
    public final installations.InstallationData readPersistedInstallation() {
        JSONObject jsonObject;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        try {
            FileInputStream fileInputStream = new FileInputStream(getPersistenceFile());
            try {
                byte[] buffer = new byte[16384];
                while (true) {
                    int read = fileInputStream.read(buffer, 0, 16384);
                    if (read < 0) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                jsonObject = new JSONObject(byteArrayOutputStream.toString());
                // The stream is closed on both paths, and the failure path rethrows so the outer
                // handler still sees the error.
                fileInputStream.close();
            } catch (Throwable th) {
                fileInputStream.close();
                throw th;
            }
        } catch (IOException | JSONException e) {
            // A missing file or unparsable content is not reported. Instead, an empty object makes
            // every lookup below fall back to its default: null for strings and 0 for numbers.
            jsonObject = new JSONObject();
        }
        String fid = jsonObject.optString("Fid", null);
        // Status is stored as an enum ordinal, so the default of 0 selects the first
        // InstallationStatus constant.
        int status = jsonObject.optInt("Status", 0);
        String authToken = jsonObject.optString("AuthToken", null);
        String refreshToken = jsonObject.optString("RefreshToken", null);
        long tokenCreationEpochInSecs = jsonObject.optLong("TokenCreationEpochInSecs", 0L);
        long expiresInSecs = jsonObject.optLong("ExpiresInSecs", 0L);
        String fisError = jsonObject.optString("FisError", null);
        InstallationData.Builder builder = new InstallationData.Builder();
        // Builder defaults are set first and then overwritten by the stored values, so every field
        // of the result is assigned.
        builder.tokenCreationEpochInSecs = 0;
        builder.setRegistrationStatus(InstallationStatus.ATTEMPT_MIGRATION);
        builder.expiresInSecs = 0;
        builder.fid = fid;
        // This replaces the ATTEMPT_MIGRATION set above. A stored ordinal outside the enum's range
        // throws ArrayIndexOutOfBoundsException, which nothing here catches.
        builder.setRegistrationStatus(InstallationStatus.values()[status]);
        builder.authToken = authToken;
        builder.refreshToken = refreshToken;
        builder.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        builder.expiresInSecs = expiresInSecs;
        builder.fisError = fisError;
        return builder.build();
    }

    /**
     * Writes to a temporary file in the same directory and then renames it over the persistence
     * file, so the target is replaced as a whole rather than rewritten in place.
     */
    public final void writePersistedInstallation(InstallationData installationData) {
        try {
            JSONObject json = new JSONObject();
            json.put("Fid", installationData.fid);
            // The ordinal must stay in step with the enum's declaration order, since
            // readPersistedInstallation maps it back by position.
            json.put("Status", installationData.registrationStatus.ordinal());
            json.put("AuthToken", installationData.authToken);
            json.put("RefreshToken", installationData.refreshToken);
            json.put("TokenCreationEpochInSecs", installationData.tokenCreationEpochInSecs);
            json.put("ExpiresInSecs", installationData.expiresInSecs);
            json.put("FisError", installationData.fisError);
            AppContext appContext = (AppContext) this.context;
            appContext.ensureActive();
            File tempFile = File.createTempFile("PersistedInstallation", "tmp", appContext.applicationContext.getFilesDir());
            try (FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
                fileOutputStream.write(json.toString().getBytes("UTF-8"));
            } catch (IOException e) {
                tempFile.delete();
                throw e;
            }
            // renameTo reports failure only by returning false, so it is turned into an exception
            // here.
            if (!tempFile.renameTo(getPersistenceFile())) {
                // This exception reaches the outer catch, which also absorbs JSON and write
                // failures, so the method returns normally whether or not the file was replaced.
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException | IOException e) {
        }
    }

    /**
     * Handles the referrer service's response. Code 0 reads the referrer bundle, while 1 and 2
     * skip reading; both paths then end the connection. Any other code returns and leaves the
     * connection open.
     */
    public final void fetchInstallReferrer(int responseCode) {
        if (responseCode == 0) {
            try {
                BaseBundle bundle = ((ReferrerClient) this.value).getInstallReferrer().bundle;
                String referrer = bundle.getString("install_referrer");
                bundle.getLong("referrer_click_timestamp_seconds");
                bundle.getLong("install_begin_timestamp_seconds");
                bundle.getBoolean("google_play_instant");
                if (!TextUtils.isEmpty(referrer)) {
                    // The referrer is split into key=value pairs on '&', and each pair whose text
                    // contains a utm key yields the part after the first '='. For "utm_source=ads"
                    // that part is "ads".
                    for (String s : referrer.split("&")) {
                        if (s.contains("utm_source")) {
                            s.substring(s.indexOf("=") + 1);
                        }
                        if (s.contains("utm_campaign")) {
                            s.substring(s.indexOf("=") + 1);
                        }
                        if (s.contains("utm_content")) {
                            s.substring(s.indexOf("=") + 1);
                        }
                    }
                }
            } catch (RemoteException e) {
                // A RemoteException is only logged, and control still falls through to
                // endConnection.
                e.printStackTrace();
            }
        } else if (responseCode != 1 && responseCode != 2) {
            return;
        }
        ((ReferrerClient) this.value).endConnection();
    }

    @Override
    public final WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        BottomSheetInsets sheetInsets = (BottomSheetInsets) this.value;
        InsetsPadding padding = (InsetsPadding) this.context;
        int paddingStart = padding.start;
        int paddingEnd = padding.end;
        int paddingBottom = padding.bottom;
        Insets systemBarInsets = windowInsetsCompat.getInsets(7);
        Insets gestureInsets = windowInsetsCompat.getInsets(WindowInsets.Type.mandatorySystemGestures());
        BottomSheetBehavior bottomSheetBehavior = sheetInsets.behavior;
        // The top system bar inset is copied to the behavior whatever the padding flags say.
        bottomSheetBehavior.insetTop = systemBarInsets.top;
        boolean isLayoutRtl = widgets.ViewHelpers.isLayoutRtl(view);
        int bottom = view.getPaddingBottom();
        int left = view.getPaddingLeft();
        int right = view.getPaddingRight();
        boolean changed = false;
        if (bottomSheetBehavior.paddingBottomSystemWindowInsets) {
            // The behavior records the raw inset, while the view gets the inset plus the base
            // padding. An inset of 48 and a base of 12 give insetBottom 48 and padding 60.
            bottom = windowInsetsCompat.getSystemWindowInsetBottom();
            bottomSheetBehavior.insetBottom = bottom;
            bottom += paddingBottom;
        }
        if (bottomSheetBehavior.paddingLeftSystemWindowInsets) {
            // Start and end map to left and right by layout direction, so in RTL the left side
            // uses the end padding. With start 16, end 8 and a left inset of 24, LTR gives 40 and
            // RTL gives 32.
            left = (isLayoutRtl ? paddingEnd : paddingStart) + systemBarInsets.left;
        }
        if (bottomSheetBehavior.paddingRightSystemWindowInsets) {
            right = (isLayoutRtl ? paddingStart : paddingEnd) + systemBarInsets.right;
        }
        // The cast requires MarginLayoutParams; any other layout params throw ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (bottomSheetBehavior.marginLeftSystemWindowInsets) {
            if (layoutParams.leftMargin != systemBarInsets.left) {
                layoutParams.leftMargin = systemBarInsets.left;
                changed = true;
            }
        }
        if (bottomSheetBehavior.marginRightSystemWindowInsets) {
            if (layoutParams.rightMargin != systemBarInsets.right) {
                layoutParams.rightMargin = systemBarInsets.right;
                changed = true;
            }
        }
        if (bottomSheetBehavior.marginTopSystemWindowInsets) {
            if (layoutParams.topMargin != systemBarInsets.top) {
                layoutParams.topMargin = systemBarInsets.top;
                changed = true;
            }
        }
        // Layout params are reapplied only when a margin actually changed, avoiding a layout
        // request on every insets pass.
        if (changed) {
            view.setLayoutParams(layoutParams);
        }
        // Top padding is left as it is; only left, right and bottom are recomputed.
        view.setPadding(left, view.getPaddingTop(), right, bottom);
        if (sheetInsets.applyGestureInsets) {
            bottomSheetBehavior.gestureInsetBottom = gestureInsets.bottom;
        }
        // Peek height depends on the bottom insets, so it is recomputed only when one of them may
        // have changed.
        if (bottomSheetBehavior.paddingBottomSystemWindowInsets || sheetInsets.applyGestureInsets) {
            bottomSheetBehavior.updatePeekHeight();
        }
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsetsCompat;
    }

    /**
     * Arguments land in reverse field order: the first goes to value. A ContextWrapper first
     * argument selects the other constructor instead. acquire puts the channel in value and the
     * lock in context, as releaseAndClose expects.
     */
    public InstallationHelper(Object value, Object context) {
        this.value = value;
        this.context = context;
    }

    /**
     * Persistence role: value starts null, so getPersistenceFile builds and caches the file on
     * first use.
     */
    public InstallationHelper(AppContext ctx) {
        this.context = ctx;
    }

    /**
     * Opens generatefid.lock in the files directory and takes an exclusive lock on it, blocking
     * until any other holder releases it. On success the caller owns the result and must call
     * releaseAndClose. On any failure the error is logged, whatever was opened is released and
     * null is returned, so callers must handle null.
     */
    public static InstallationHelper acquire(android.content.Context context) {
        FileChannel channel;
        FileLock lock;
        Throwable e;
        // Each failure breaks out of this labelled block to the shared cleanup below, with channel
        // and lock recording how far setup got.
        l1:
        {
            try {
                File file = new File(context.getFilesDir(), "generatefid.lock");
                channel = new RandomAccessFile(file, "rw").getChannel();
            } catch (IOException | Error | OverlappingFileLockException throwable1) {
                channel = null;
                lock = null;
                e = throwable1;
                break l1;
            }
            try {
                // FileChannel.lock blocks until the lock is granted, and throws
                // OverlappingFileLockException if this JVM already holds an overlapping lock on
                // the file.
                lock = channel.lock();
            } catch (IOException | Error | OverlappingFileLockException throwable2) {
                lock = null;
                e = throwable2;
                break l1;
            }
            try {
                // The channel goes to value and the lock to context, through the two-Object
                // constructor.
                return new InstallationHelper(channel, lock);
            } catch (Error | OverlappingFileLockException throwable3) {
                e = throwable3;
            }
        }
        Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
        if (lock != null) {
            try {
                lock.release();
            } catch (IOException e2) {
            }
        }
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException e3) {
            }
        }
        return null;
    }

    @Override
    public final void registerDevice(DeviceToken deviceToken) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", ((MainActivity) this.context).uid);
            json.put("app_id", ((MainActivity) this.context).appId);
            ((config.VersionProvider) this.value).getClass();
            // The version comes from a static lookup. The cast and getClass call above throw if
            // value is null or not a VersionProvider.
            json.put("version", config.VersionProvider.getValue("version"));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        String url;

        if (!deviceToken.isSuccessful()) {
            // The failure path sends no token and ignores serverMode, so it always uses baseUrl.
            new RegistrationTask().execute(new String[]{((MainActivity) this.context).baseUrl, json.toString()});
        } else {

            try {
                json.put("token", deviceToken.getResult());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            url = ((MainActivity) this.context).baseUrl;
            if (((MainActivity) this.context).serverMode == 1) {
                url = ((MainActivity) this.context).fallbackUrl;
            }

            new RegistrationTask().execute(new String[]{url, json.toString()});
        }

    }

    /**
     * Builds the env file path from value, a directory, and context, a file name, then reads it
     * from the file system or, failing that, as a resource. Backslashes become slashes, and a
     * trailing .env and slash are stripped before the name is appended. For example, value cfg\
     * with name .env gives "cfg/.env".
     */
    public final List readAllLines() throws IOException {
        String resourcePath = ((String)value).replaceAll("\\\\", "/")
                .replaceFirst("\\.env$", "")
                .replaceFirst("/$", "") + "/" + context;

        Path path;
        String resourcePathLower = resourcePath.toLowerCase();
        // The scheme check is case-insensitive. Strings starting with file: or android.resource:
        // are parsed as URIs; anything else is treated as a plain path.
        if (resourcePathLower.startsWith("file:") || resourcePathLower.startsWith("android.resource:")) {
            path = Paths.get(URI.create(resourcePath));
        } else {
            path = Paths.get(resourcePath);
        }

        if (Files.exists(path)) {
            // Files.readAllLines decodes as UTF-8 and throws on malformed input.
            return Files.readAllLines(path);
        }

        try {
            // A leading "./" becomes "/", so "./cfg/.env" is looked up as the resource
            // "/cfg/.env".
            String resource = resourcePath.replaceFirst("^\\./", "/");
            return envloader.ResourceLoader.loadLines(resource).collect(Collectors.toList());
        }
        catch (DotenvException e) {
            Path currentDir = FileSystems.getDefault().getPath(".").toAbsolutePath().normalize();
            // For a relative path, the message adds the absolute working directory, since the path
            // was resolved against it.
            String info = (path.isAbsolute()) ? "" : "(working directory: " + currentDir + ")";
            e.addSuppressed(new DotenvException("Could not find " + path + " on the file system " + info));
            throw e;
        }
    }

    /**
     * Undoes acquire by releasing the lock and then closing the channel. Errors are logged and not
     * rethrown.
     */
    public final void releaseAndClose() {
        try {
            ((FileLock) this.context).release();
            ((java.nio.channels.FileChannel) this.value).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }
}
