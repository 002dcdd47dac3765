package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model;

import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.VehicleDiagnosisRecord;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisReport;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.Encryptor;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.retrofit.GsonProvider;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.ReaderUtils;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.datawriter.DiagnosisResponseParser;

public final class VehicleDiagnosisPersistDataHelper {


	private static final Logger logger = LoggerFactory.getLogger("carla-fw-workflow---");

	/**
	 * reads data for diagnosis object from file
	 * 
	 * @param file
	 * @param encryptor
	 * @return vehicle diagnosis object
	 */
	public static Optional<VehicleDiagnosisRecord> loadVehicleDiagnosisData(final File file, final Encryptor encryptor) {
		// Returns empty when reading or decrypting fails with IOException. A null file or
		// encryptor makes Validate throw instead of returning empty.
		Optional result;

		try {
			// step 1: (load text file)
			Validate.notNull(encryptor);
			Validate.notNull(file);
			final FileReader reader = new FileReader(file);
			final String encrypted = ReaderUtils.readAll(reader);
			// The file holds encrypted text, so it must be decrypted before it can be parsed as
			// JSON.
			final String encJson = encryptor.decrypt(encrypted);
			logger.debug("{}#load: readTextFileContent {} = {} chars", new Object[] {"VehicleDiagnosisPersistDataHelper", file.getAbsolutePath(), encJson.length()});

			result = DiagnosisResponseParser.parseVehicleDiagnosis(encJson);
		} catch (final IOException e) {
			logger.error("{}#load failed", "VehicleDiagnosisPersistDataHelper", e);
			result = Optional.Empty.instance();
		}
		return result;
	}

	/**
	 * writes current data of diagnosis to file
	 * 
	 * @param vehicleDiagnosis
	 * @param file
	 * @param encryptor
	 */
	public static void storeVehicleDiagnosisData(final DiagnosisReport vehicleDiagnosis, final File file, final Encryptor encryptor) {

		try {
			// step 1.1: serialize as JSON
			Validate.notNull(encryptor);
			Validate.notNull(vehicleDiagnosis);
			Validate.notNull(file);
			// The report is first copied into a VehicleDiagnosisRecord, so the JSON has the
			// record's shape whatever class the given report has. The load method parses that
			// shape back.
			final VehicleDiagnosisRecord value = VehicleDiagnosisRecord.copyOf(vehicleDiagnosis).build();
			final String json = GsonProvider.getGson().toJson(value, VehicleDiagnosisRecord.class);

			// step 1.2: encrypt
			final String encJson = encryptor.encrypt(json);

			// step 2: (store output data to disk)
			FileWriter fileWriter = null;
			try {
				Validate.notNull(file);
				Validate.notNull(encJson);
				// FileWriter truncates an existing file before writing.
				fileWriter = new FileWriter(file);
				logger.debug("{}#store: FileWriter.append {} = {} chars", new Object[] {"VehicleDiagnosisPersistDataHelper", file.getAbsolutePath(), encJson.length()});

				fileWriter.append(encJson);
				fileWriter.flush();
				fileWriter.close();
				logger.info("{}#store data to {}", "VehicleDiagnosisPersistDataHelper", file.getAbsolutePath());
			} catch (final IOException e) {
				logger.error("VehicleDiagnosisPersistDataHelper#store failed", e);
			} finally {
				if (fileWriter != null) {
					try {
						fileWriter.close();
					} catch (final IOException ex) {
						logger.error("VehicleDiagnosisPersistDataHelper#closeWriter failed", ex);
					}
				}
			}
		} catch (final com.google.gson.JsonIOException e) {
			// An IOException from the steps before writing (Gson wraps it) is logged, and nothing is written.
			logger.error("VehicleDiagnosisPersistDataHelper#store failed", e);
		}

	}


	/**
	 * gets count of files, which matches chosen pattern
	 * 
	 * @param directory
	 * @param pattern
	 * @return count of files which matches pattern
	 */
	public static int countMatchingFiles(final File directory, final String pattern) {
		int count = 0;
		// listFiles returns null when directory is not a directory or cannot be read; the count is
		// then 0.
		final File files[] = listMatchingFiles(directory, pattern);
		if (files != null) {
			count = files.length;
		}
		return count;
	}

	private static File[] listMatchingFiles(final File directory, final String pattern) {
		return directory.listFiles(new FilenameFilter() {

			@Override
			public boolean accept(final File directory, final String name) {
				// String.matches needs the whole file name to match the regular expression, not
				// just part of it.
				return name.matches(pattern);
			}

		});
	}

	/**
	 * returns the first file found in the file system that matches the given
	 * pattern.
	 */
	public static Optional<File> getFirstMatchingFile(final File dir, final String pattern) {
		Optional result;
		File[] matches = listMatchingFiles(dir, pattern);

		// A null result and an empty result both count as no match. dir.list() can also be null,
		// so an empty array is logged in its place.
		if (matches == null || matches.length == 0) {
			
			final String[] list = dir.list();
			
			final String[] list2 = list == null ? new String[0] : list;
			
			logger.info("{}#getFirstMatchingFile no matches for " + pattern + " in " + dir.getAbsolutePath() + " '" + Arrays.asList(list2) + "'", "VehicleDiagnosisPersistDataHelper");
			result = Optional.Empty.instance();
		} else {
			// sort by name to get a defined order of the matching files
			Arrays.sort(matches, 0, matches.length, new Comparator() {
				@Override
				public final int compare(final Object arg0, final Object arg1) {
					final File f0 = (File) arg0;
					final File f1 = (File) arg1;
					return f0.getName().compareTo(f1.getName());
				}
			});
			
			result = Optional.of(matches[0]);
		}
		return result;
	}
	
	
}
