package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.upload;

import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfig;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfigProvider;
import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisReport;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.Encryptor;
import com.caltelix.cc.aftermarket.app.android.internal.framework.user.UserDirectoryProvider;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.FileUtils;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.VehicleDiagnosisRecord;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.datawriter.VehicleDataSource;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.VehicleDiagnosisPersistDataHelper;

import java.io.File;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A queue for intermediate {@link VehicleDiagnosisRecord}
 * Manages the queue of pending {@link VehicleDiagnosisRecord} requests to be uploaded to the backend.
 * This queue uploads diagnosis report live models collected between the
 * executions of the {@link QueueUploadJob}.
 */
public final class VehicleDiagnosisDataUploadQueue implements UploadQueue {

    private static final Logger DIAGNOSIS_LOGGER = LoggerFactory.getLogger("carla-fw-diagnosis--");
    private static final Logger WORKFLOW_LOGGER = LoggerFactory.getLogger("carla-fw-workflow---");

    private final File uploadDir;
    private final VehicleDataSource uploader;
    private final Encryptor loginNameEncoder;

    /**
     * Construct the upload queue
     *
     * @param uploadDir        the root dir where to fetch and save the files
     * @param uploader         the upload caller
     * @param loginNameEncoder the encoder
     */
    public VehicleDiagnosisDataUploadQueue(
        File uploadDir,
        VehicleDataSource uploader,
        Encryptor loginNameEncoder) {
        super();
        this.uploadDir = uploadDir;
        // Only uploader is validated. A null loginNameEncoder fails at its first encrypt call.
        this.uploader = Validate.notNull(uploader);
        this.loginNameEncoder = loginNameEncoder;
    }

    /**
     * uploads all persisted {@link DiagnosisReport}s to the backend for the user
     * specified by the given {@link ConfigSource}.
     * Fetches the pending elements matching the upload file pattern and uploads each of them.
     * If the upload is successful or the upload fails with a technical error, the file is deleted.
     * If fails due to connection loss, the file is leaved.
     * Encryption: Uses {@code loginNameEncoder} to get the user directory for all files corresponding
     * to the login name.
     *
     * @param configSource the configSource used to retrieve login and trace data
     */
    @Override
    public final void upload(ConfigSource configSource) {

        final ServerConfig serverConfig = new ServerConfigProvider(configSource).build();

        // A blank tenant ends the upload with a warning, and no file is touched.
        if (StringUtils.isBlank(serverConfig.getTenantId())) {
            DIAGNOSIS_LOGGER.warn(VehicleDiagnosisDataUploadQueue.class.getSimpleName() + "#upload: " + " tenantId is blank");
        } else {
            //  get the user dir
            final String loginName = serverConfig.getLoginName();
            // Pending files are looked up under a directory named by the encrypted login name.
            // isDrained uses the same lookup.
            final String encryptedLoginName = loginNameEncoder.encrypt(loginName);

            if (StringUtils.isBlank(encryptedLoginName)) {
                DIAGNOSIS_LOGGER.warn(VehicleDiagnosisDataUploadQueue.class.getSimpleName() + "#upload: " + "encryptedLoginName is blank");
            } else {
                final Optional<File> userDirOptional = UserDirectoryProvider.getDirectoryForName(uploadDir, encryptedLoginName);

                if (userDirOptional.isAbsent()) {
                    DIAGNOSIS_LOGGER.warn(VehicleDiagnosisDataUploadQueue.class.getSimpleName() + "#upload: "+"no user dir");
                } else {
                    WORKFLOW_LOGGER.info(
                        VehicleDiagnosisDataUploadQueue.class.getSimpleName() + "#upload: " + "loginName={},"
                            + " encryptedLoginName={}. userDir={}",
                        loginName, encryptedLoginName, userDirOptional.get().getName());

                    // The count covers only files that were uploaded with OK and then deleted.
                    int uploadedVehicleDiagnosisDataCount = uploadPendingFiles(serverConfig, userDirOptional.get());
                    if (uploadedVehicleDiagnosisDataCount > 0) {
                        DIAGNOSIS_LOGGER.info(VehicleDiagnosisDataUploadQueue.class.getSimpleName() + "#upload: "+"successful, no upload live model necessary");
                    }
                }
            }
        }
    }

    /**
     * uploads as many as possible messages or data elements (depending on queue allocation) to the BSE.
     *
     * @param userDir          the user dir (encrypted) to fetch the files from
     * @param serverConfig the serverConfig
     * @return the count of uploaded pending calls.
     */
    private int uploadPendingFiles(ServerConfig serverConfig, File userDir) {
        // Counts files uploaded and deleted. Invalid files deleted along the way are not counted.
        int result = 0;
        while (true) {
            // Always takes the first matching file, e.g. "1234-AUTOMATIC_DIAGNOSTICS.json". Each
            // pass must either delete that file or break, or the same file would be picked again
            // forever.
            final Optional<File> optionalQueueElement = VehicleDiagnosisPersistDataHelper.getFirstMatchingFile(userDir, "[0-9]+-[A-Z_]+\\.json");
            final UploadResult uploadResult;
            final boolean deleteQueueElement;
            if (optionalQueueElement.isAbsent()) {
                break;
            } else {
                //  upload the request to the backend
                File f = optionalQueueElement.get();
                String path = f.getAbsolutePath();
                DIAGNOSIS_LOGGER.info("{} attempting to upload {}", VehicleDiagnosisDataUploadQueue.class.getSimpleName(), path);
                // The encoder is passed along for reading the file. A file that cannot be loaded
                // becomes FILE_INVALID and is deleted below.
                final Optional<VehicleDiagnosisRecord> recordOptional = VehicleDiagnosisPersistDataHelper.loadVehicleDiagnosisData(f, loginNameEncoder);
                if (recordOptional.isAbsent()) {
                    DIAGNOSIS_LOGGER.warn("VehicleDiagnosisDataUploadQueue#uploadNextQueueElement: load from file {} returns no data", f.getAbsolutePath());
                    uploadResult = UploadResult.FILE_INVALID;
                } else {
                    final VehicleDiagnosisRecord vehicleDiagnosisRecord = recordOptional.get();
                    //  reason
                    final Optional<String> reasonOptional = Optional.fromNullable(vehicleDiagnosisRecord.reason);
                    final String reason;
                    if (reasonOptional.isPresent()) {
                        reason = reasonOptional.get();
                    } else {
                        reason = UploadReason.AUTOMATIC_DIAGNOSTICS.name();
                    }
                    //  now upload the file
                    uploadResult = uploadQueueElement(serverConfig, path, vehicleDiagnosisRecord, reason);
                }
                //  delete it or leave it, if connection problem
                final File uploadFile = optionalQueueElement.get();
                final boolean requestUploadHandled;
                // OK, UPLOAD_INVALID and FILE_INVALID remove the file. CONNECTION_PROBLEM keeps it
                // for a later run.
                if (uploadResult.equals(UploadResult.OK) || uploadResult.equals(UploadResult.UPLOAD_INVALID) || uploadResult
                    .equals(UploadResult.FILE_INVALID)) {
                    requestUploadHandled = FileUtils.deleteFile(uploadFile);
                    // If deletion fails the loop stops, because the undeleted file would be picked
                    // up again on the next pass.
                    if (!requestUploadHandled) {
                        DIAGNOSIS_LOGGER.error(VehicleDiagnosisDataUploadQueue.class.getSimpleName() + "#deleteRequestUploadResultFile: delete failed for {} " +
                            "break upload", uploadFile.getAbsolutePath());
                    }
                } else {
                    requestUploadHandled = false;
                }
                // Only an OK upload whose file was deleted continues the loop. An invalid file
                // ends this run even after it was deleted.
                deleteQueueElement = requestUploadHandled && uploadResult.equals(UploadResult.OK);
            }
            //  break if upload failed
            if (!deleteQueueElement) {
                break;
            } else {
                result++;
            }
        }
        if (result > 0) {
            DIAGNOSIS_LOGGER.info("{}, Uploaded {} pending requests", VehicleDiagnosisDataUploadQueue.class.getSimpleName(), result);
        } else {
            DIAGNOSIS_LOGGER.info("{} No pending uploads found", VehicleDiagnosisDataUploadQueue.class.getSimpleName());
        }
        return result;
    }

    /**
     * Helper function to upload a single queue element to the BSE
     *
     * @param vehicleDiagnosisRecord the persist data
     * @param reason             the reason
     * @return the operations result: OK on success, UPLOAD_INVALID if the server rejected the upload,
     * CONNECTION_PROBLEM if the upload has to break
     */
    private UploadResult uploadQueueElement(
        ServerConfig serverBackconfig,
        String path,
        VehicleDiagnosisRecord vehicleDiagnosisRecord,
        String reason) {

        UploadResult result;
        try {
            // A normal return of true gives OK. A return of false means the server answered with
            // an error and gives UPLOAD_INVALID. A BackendCommException without HTTP status gives
            // CONNECTION_PROBLEM.
            boolean uploaded = uploadToBackend(serverBackconfig, reason, vehicleDiagnosisRecord);

            DIAGNOSIS_LOGGER.info("{} uploaded {} {}", new Object[]{VehicleDiagnosisDataUploadQueue.class.getSimpleName(), path, uploaded});
            if (!uploaded) {
                DIAGNOSIS_LOGGER.error(VehicleDiagnosisDataUploadQueue.class.getSimpleName() + "#uploadNextQueueElement: upload failed for " + path + ", delete file");
                result = UploadResult.UPLOAD_INVALID;
            } else {
                result = UploadResult.OK;
            }
        } catch (BackendCommException ex) {
            //  server not there->  immediately break
            DIAGNOSIS_LOGGER.warn(VehicleDiagnosisDataUploadQueue.class.getSimpleName() + "#uploadNextQueueElement: upload failed for {}, breaking upload", path);
            result = UploadResult.CONNECTION_PROBLEM;
        }
        return result;
    }

    /**
     * helper function to upload this file in a safe and controlled  manner.
     *
     * @param reason           the reason for upload
     * @param diagnosisData    the data to send
     * @param backendConfig the server config
     * @return whether the upload was successfull or not
     * @throws BackendCommException when a technical upload error occurred (connection problem, server not
     *                              active or some upload problem caused by the client side).
     */
    private boolean uploadToBackend(
        ServerConfig backendConfig,
        String reason,
        final DiagnosisReport diagnosisData



    ) throws BackendCommException {
        boolean result;
        try {
            // Validation failures throw NullPointerException or IllegalArgumentException. These
            // are not caught anywhere in this class and escape upload().
            Validate.notNull(reason);
            Validate.notBlank(backendConfig.getTenantId());
            Validate.notNull(diagnosisData);
            DIAGNOSIS_LOGGER.debug(VehicleDiagnosisDataUploadQueue.class.getSimpleName() + "#uploadToBackend");
            uploader.createWriter(backendConfig).writeDiagnosisData(reason, diagnosisData);
            result = true;
        } catch (BackendCommException ex) {
            // A null status code means no HTTP response arrived, and rethrowing keeps the file for
            // a retry. A non-null status means the server answered, so the record is treated as
            // rejected and its file is deleted.
            if (ex.httpStatusCode == null) {
                //  connection problem
                throw ex;
            }
            //  upload was ok, but server responded with error
            result = false;
        }
        return result;

    }

    @Override
    public final boolean isDrained(ServerConfig serverBackconfig) {
        final boolean result;
        String loginName = serverBackconfig.getLoginName();
        // Without a login name there is no user directory to look in, so the queue is reported as
        // drained.
        if (loginName == null) {
            result = true;
        } else {
            // get userDir dir
            String name = loginNameEncoder.encrypt(loginName);
            // A blank encrypted name is treated the same way as a missing login name.
            if (StringUtils.isBlank(name)) {
                result = true;
            } else {
                final Optional<File> userDirOptional = UserDirectoryProvider.getDirectoryForName(uploadDir, name);
                if (userDirOptional.isAbsent()) {
                    //	could not create user dir
                    result = true;
                } else {
                    // Must use the same pattern as uploadPendingFiles. Otherwise files could count
                    // as pending without ever being uploaded.
                    result = (VehicleDiagnosisPersistDataHelper.countMatchingFiles(
                        userDirOptional.get(), "[0-9]+-[A-Z_]+\\.json") ==
                        0);
                }
            }
        }
        return result;
    }
}
