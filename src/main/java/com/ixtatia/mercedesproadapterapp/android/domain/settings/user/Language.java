/*
 * Lists the selectable country-and-language combinations. Each one is tied to a stored numeric
 * value and to string resources for its display text, country code and language code. fromValue
 * maps a stored int back to a constant. fromLocale picks a constant for a device locale by
 * comparing the codes it resolves through a Context. Country-code resources such as
 * settingLandCodeCH, and language-code resources such as settingsLanguageCodeDE, repeat across
 * constants, so declaration order decides ties in fromLocale.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.settings.user;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;

public enum Language {
    /**
     * The value numbers run 0 to 25 in declaration order, but fromValue matches on value rather
     * than ordinal, so stored numbers stay valid only while these numbers stay unchanged.
     * UserSettingsImpl's default of 0 resolves to this constant.
     */
    settingLanguageDE(0, R.string.settingLandLanguageDE, R.string.settingLandCodeDE, R.string.settingsLanguageCodeDE),
    settingLanguageCHF(1, R.string.settingLandLanguageCHF, R.string.settingLandCodeCH, R.string.settingsLanguageCodeFR),
    settingLanguageCHD(2, R.string.settingLandLanguageCHD, R.string.settingLandCodeCH, R.string.settingsLanguageCodeDE),
    settingLanguageCHI(3, R.string.settingLandLanguageCHI, R.string.settingLandCodeCH, R.string.settingsLanguageCodeIT),
    settingLanguageAT(4, R.string.settingLandLanguageAT, R.string.settingLandCodeAT, R.string.settingsLanguageCodeDE),
    settingLanguageFR(5, R.string.settingLandLanguageFR, R.string.settingLandCodeFR, R.string.settingsLanguageCodeFR),
    settingLanguageGB(6, R.string.settingLandLanguageGB, R.string.settingLandCodeGB, R.string.settingsLanguageCodeEN),
    settingLanguageNL(7, R.string.settingLandLanguageNL, R.string.settingLandCodeNL, R.string.settingsLanguageCodeNL),
    settingLanguageLUD(8, R.string.settingLandLanguageLUD, R.string.settingLandCodeLU, R.string.settingsLanguageCodeDE),
    settingLanguageLUF(9, R.string.settingLandLanguageLUF, R.string.settingLandCodeLU, R.string.settingsLanguageCodeFR),
    settingLanguageDK(10, R.string.settingLandLanguageDK, R.string.settingLandCodeDK, R.string.settingsLanguageCodeDA),
    settingLanguageES(11, R.string.settingLandLanguageES, R.string.settingLandCodeES, R.string.settingsLanguageCodeES),
    settingLanguageBE(12, R.string.settingLandLanguageBE, R.string.settingLandCodeBE, R.string.settingsLanguageCodeNL),
    settingLanguageCZ(13, R.string.settingLandLanguageCZ, R.string.settingLandCodeCZ, R.string.settingsLanguageCodeCS),
    settingLanguageSK(14, R.string.settingLandLanguageSK, R.string.settingLandCodeSK, R.string.settingsLanguageCodeSK),
    settingLanguageHU(15, R.string.settingLandLanguageHU, R.string.settingLandCodeHU, R.string.settingsLanguageCodeHU),
    settingLanguageIE(16, R.string.settingLandLanguageIE, R.string.settingLandCodeIE, R.string.settingsLanguageCodeEN),
    settingLanguagePL(17, R.string.settingLandLanguagePL, R.string.settingLandCodePL, R.string.settingsLanguageCodePL),
    settingLanguageIT(18, R.string.settingLandLanguageIT, R.string.settingLandCodeIT, R.string.settingsLanguageCodeIT),
    settingLanguageSE(19, R.string.settingLandLanguageSE, R.string.settingLandCodeSE, R.string.settingsLanguageCodeSV),
    settingLanguageNO(20, R.string.settingLandLanguageNO, R.string.settingLandCodeNO, R.string.settingsLanguageCodeNO),
    settingLanguagePT(21, R.string.settingLandLanguagePT, R.string.settingLandCodePT, R.string.settingsLanguageCodePT),
    settingLanguageFI(22, R.string.settingLandLanguageFI, R.string.settingLandCodeFI, R.string.settingsLanguageCodeFI),
    settingLanguageLID(23, R.string.settingLandLanguageLID, R.string.settingLandCodeLI, R.string.settingsLanguageCodeDE),
    settingLanguageLIF(24, R.string.settingLandLanguageLIF, R.string.settingLandCodeLI, R.string.settingsLanguageCodeFR),
    settingLanguageLII(25, R.string.settingLandLanguageLII, R.string.settingLandCodeLI, R.string.settingsLanguageCodeIT);

    /**
     * The persisted identifier written by UserSettingsImpl.setLanguage; it must stay unique, or
     * fromValue returns only the first constant with that value.
     */
    public int value;
    public int textResId;
    /**
     * Resource id of the country code that fromLocale compares.
     */
    public int landCodeTextResId;

    Language(int value, int textResId, int landCodeTextResId, int languageCodeTextResId) {
        this.value = value;
        this.textResId = textResId;
        this.landCodeTextResId = landCodeTextResId;
        this.languageCodeTextResId = languageCodeTextResId;
    }

    /**
     * Assigned in the constructor even though it is declared below it.
     */
    public int languageCodeTextResId;


    /**
     * Linear scan; returns null when no constant has the value, for example -1 or 26.
     */
    public static Language fromValue(int value) {
        for (Language language : Language.values()) {
            if (language.value == value) {
                return language;
            }
        }
        return null;
    }

    /**
     * Gets {@link Language} by countryCode and ISO 639 alpha 2-character language codes
     *
     * @param context        this argument is used to get the strings for the languages/countries
     * @param countryCode    this is country ISO 3166-1 Alpha-2 two letter country code as a string
     * @param languageCode   this is language ISO 639 Alpha-2 two letter language code as a string
     * @return res           first {@link Language} found which matches countryCode and languageCode
     *                       or last {@link Language} found which only matches languageCode
     *                       or null if none of these cases are true
     */
    public static Language fromLocale(Context context, String countryCode, String languageCode) {
        // countryCode and languageCode must be non-null, because equalsIgnoreCase is called on
        // them.
        Language res = null;
        for (Language language : Language.values()) {
            // A match on both codes ends the search at once, so it is never overwritten.
            if (countryCode.equalsIgnoreCase(context.getString(language.landCodeTextResId))
                    && languageCode.equalsIgnoreCase(context.getString(language.languageCodeTextResId))) {
                res = language;
                break;
            }
            // A match on the language alone overwrites res each time, so the last such constant
            // wins. Example: if the language equals the string behind settingsLanguageCodeDE and
            // the country matches no constant, DE, CHD, AT, LUD and LID all match, and LID is
            // returned. If the country also matches settingLandCodeAT, the loop stops at AT.
            if (languageCode.equalsIgnoreCase(context.getString(language.languageCodeTextResId))) {
                res = language;
            }
        }
        // Null when not even the language code matched.
        return res;
    }

}
