/*
 * Vehicle diagnosis model that mirrors its data to a fixed JSON file in the given cache directory.
 * ensureLoaded reads that file once per instance into the inherited data field. onDataChanged
 * writes each new report back, or deletes the file when the report is null. Both methods run under
 * the instance lock and share the cacheLoaded flag, so data set in memory is never replaced by a
 * later load of the file.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model;

import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisReport;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.Encryptor;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.FileUtils;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.VehicleDiagnosisRecord;

import java.io.File;
import java.util.concurrent.Executor;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Live Vehicle data model
 */
public final class LiveVehicleDiagnosisModel extends VehicleDiagnosisModel {

    private static final Logger logger = LoggerFactory.getLogger("carla-fw-workflow---");


    /**
     * Shared counter that gives each instance a distinct name suffix: the first is named
     * LiveVehicleDiagnosisModel0 and the next LiveVehicleDiagnosisModel1.
     */
    private static int instanceCount;

    private final File cacheDirectory;
    private final Encryptor storage;
    private boolean cacheLoaded;

    public LiveVehicleDiagnosisModel(File cacheDirectory, Executor workflowExecutor, Encryptor storage) {
        super("LiveVehicleDiagnosisModel" + (instanceCount++), workflowExecutor);
        this.cacheDirectory = cacheDirectory;
        this.storage = storage;
        this.cacheDirectory.mkdirs();
    }

    @Override
    protected void ensureLoaded() {
        synchronized (this) {
            if (cacheLoaded) {
                logger.info("LiveVehicleDiagnosisModel#loadHook: cache file " + " is already loaded");
                return;
            }
            File cacheFile = getCacheFile();
            // Set before reading, so a missing or unreadable file is not read again on later
            // calls.
            cacheLoaded = true;
            if (!cacheFile.exists()) {
                logger.info("LiveVehicleDiagnosisModel#loadHook: cache file " + cacheFile.getAbsolutePath() + " not exists");
            } else {
                Optional<VehicleDiagnosisRecord> optVehicleDiagnosisData = VehicleDiagnosisPersistDataHelper.loadVehicleDiagnosisData(cacheFile, this.storage);
                if (optVehicleDiagnosisData.isEmpty()) {
                    logger.warn("LiveVehicleDiagnosisModel#loadHook: cache file " + cacheFile.getAbsolutePath() + " is empty");
                    // An empty load result is treated as unusable: the file is deleted and data is
                    // left unchanged.
                    FileUtils.deleteFile(cacheFile);
                } else {
                    logger.info("LiveVehicleDiagnosisModel#loadHook: cache file " + cacheFile.getAbsolutePath() + " loaded");
                    data = optVehicleDiagnosisData.get();
                }
            }
        }
    }

    private File getCacheFile() {
        if (!cacheDirectory.exists()) {
            // Recreates the directory if it was removed after construction, so the returned path
            // can be written.
            cacheDirectory.mkdirs();
        }
        return new File(cacheDirectory, "livevehiclediagnosisdata.json");
    }

    @Override
    protected void onDataChanged(DiagnosisReport newData) {
        synchronized (this) {
            // Marks the cache as loaded so that a later ensureLoaded does not overwrite this newer
            // data with the file's contents.
            cacheLoaded = true;
            File cacheFile = getCacheFile();
            String absolutePath = cacheFile.getAbsolutePath();
            if (newData == null) {
                if (cacheFile.exists()) {
                    logger.info("LiveVehicleDiagnosisModel#storeHook: data is null, remove live data cache file" + absolutePath);
                    FileUtils.deleteFile(cacheFile);
                } else {
                    logger.info("LiveVehicleDiagnosisModel#storeHook: data is null, cache file " + absolutePath + "not exists");
                }
            } else if (StringUtils.isBlank(newData.getUser().getEffectiveVin())) {
                logger.info("LiveVehicleDiagnosisModel#storeHook: " + "effectiveVin is Blank");
            } else if (StringUtils.isBlank(newData.getUser().getObdAdapterId())) {
                logger.info("LiveVehicleDiagnosisModel#storeHook: " + "obdAdapterId is Blank");
            } else {
                VehicleDiagnosisPersistDataHelper.storeVehicleDiagnosisData(newData, cacheFile, this.storage);
                logger.info("LiveVehicleDiagnosisModel#storeHook: cache file " + absolutePath + " stored");
            }
        }
    }
}
