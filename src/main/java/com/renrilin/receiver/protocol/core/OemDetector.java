/*
 * Decides which OEM build the app runs as and derives device codes and feature switches from that
 * choice and the Android Build properties. The static oem starts as GooglePlayStore and is changed
 * here only by setOemByName; the predicate methods compare against it. getOemCode maps it through
 * OemSwitchMap to a switch case that looks up one Build value in a pair of parallel name and code
 * arrays. requiresLegacyPath and isSupportedDisplay combine these checks, and isSupportedDisplay
 * also reads the device code for Vivitek.
 */
package com.renrilin.receiver.protocol.core;

import android.os.Build;

public class OemDetector {

    /**
     * Process-wide choice read by every check in this class; only setOemByName changes it here.
     */
    public static EnumOEM oem = EnumOEM.GooglePlayStore;

    /**
     * Parallel to modelCodes: the name at index i maps to the code at index i, and a lookup takes
     * the first case-insensitive match in array order.
     */
    public static final String[] modelNames = new String[]{"Qube", "Q3 Plus", "Q10", "Q15", "Q38", "Q39", "Z1H", "Z3", "Z5", "H1192", "HK2200", "HK3200", "HK4200", "HK5200", "MT", "L2", "M7", "D8X", "Q9", "Mini", "Q25", "Q9", "Q39", "Q10", "Z3", "Z5", "T1"};
    public static final int[] modelCodes = new int[]{110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 123, 124, 125, 126, 127, 128, 129, 130, 131, 132, 133, 134, 135, 136};
    public static final String model = Build.MODEL;
    public static final String[] cinemoodNames = new String[]{"CINEMOOD"};
    public static final int[] cinemoodCodes = new int[]{140};
    public static final String cinemoodModel = Build.MODEL;
    public static final String[] kylinNames = new String[]{"Realtek Kylin 32-bit OTT"};
    public static final int[] kylinCodes = new int[]{150};
    /**
     * Copies cinemoodModel, so this field and every field chained from it below hold Build.MODEL.
     */
    public static final String kylinModel = cinemoodModel;
    public static final String[] kylinAltNames = new String[]{"Realtek Kylin 32-bit OTT"};
    public static final int[] kylinAltCodes = new int[]{170};
    public static final String kylinAltModel = kylinModel;
    public static final String[] screeneoNames = new String[]{"Screeneo S6", "rk3328", "HDP3550", "PH300", "PPX620", "Screeneo S4", "NPX542", "NPX544", "SCN450CN"};
    public static final int[] screeneoCodes = new int[]{200, 201, 202, 203, 204, 205, 206, 207, 210};
    public static final String screeneoModel = kylinAltModel;
    public static final String[] prowiseNames = new String[]{"prowise"};
    public static final int[] prowiseCodes = new int[]{101};
    public static final String manufacturer = Build.MANUFACTURER;
    public static final String[] averNames = new String[]{"AVer Information Inc"};
    public static final int[] averCodes = new int[]{90};
    /**
     * Build.MANUFACTURER; the Aver lookup in case 7 of getOemCode compares it against averNames.
     */
    public static final String averManufacturer = manufacturer;
    public static final String[] enjoyNames = new String[]{"Quad-Core Enjoy TV Box", "Quad-Core SiTV", "IPN51_3798_TOA", "TMS-KR01P", "Dynalink TV Box"};
    public static final int[] enjoyCodes = new int[]{80, 81, 82, 83, 84};
    /**
     * Assigned from screeneoModel, so this holds Build.MODEL, which case 6 of getOemCode compares
     * against enjoyNames.
     */
    public static final String enjoyManufacturer = screeneoModel;
    public static final String[] novoNames = new String[]{"NovoConnectPro", "NovoEnterprise", "NovoCast", "NovoUL", "NovoTouch", "NovoConnect-NV1000", "NT1K", "NT2K", "NT2C", "NE4000", "NP2100", "NP2200", "NC1100"};
    public static final int[] novoCodes = new int[]{60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72};
    public static final String board = Build.BOARD;
    public static final String[] a23Names = new String[]{"A23", "MBX reference board (stvmx)", "XS", "m201"};
    public static final int[] a23Codes = new int[]{23, 24, 25, 26};
    /**
     * Also Build.MODEL, through enjoyManufacturer; requiresLegacyPath and case 2 of getOemCode
     * match it against a23Names.
     */
    public static final String boardAlias = enjoyManufacturer;
    public static final String[] cb100Names = new String[]{"CB100", "CB101", "CB-200", "CB-300"};
    public static final int[] cb100Codes = new int[]{30, 31, 32, 33};
    public static final String buildId = Build.ID;
    public static final String[] m201Names = new String[]{"m201"};
    public static final int[] m201Codes = new int[]{50};
    /**
     * Build.MODEL again; case 4 of getOemCode matches it against m201Names.
     */
    public static final String boardAliasTwo = boardAlias;
    public static final String[] jdqNames = new String[]{"JDQ39", "KRT16S"};
    public static final int[] jdqCodes = new int[]{40, 41};
    /**
     * Same value as buildId, Build.ID; case 5 of getOemCode matches it against jdqNames.
     */
    public static final String buildIdAlias = buildId;


    /**
     * Constant order fixes each ordinal used to index OemSwitchMap.ordinals; the first three are
     * the store builds recognised by isNonStoreBuild, and the rest are OEM builds.
     */
    public enum EnumOEM {
        GooglePlayStore,
        AmazonAppStore,
        DroidActivator,
        OEM_NovoTech,
        OEM_SUNIL,
        OEM_COODIS,
        OEM_TDX,
        OEM_BEAM,
        OEM_KTS,
        OEM_AVER,
        OEM_PROWISE,
        OEM_VIVITEK,
        OEM_CINEMOOD,
        OEM_ACTIONTEC,
        OEM_ALPINE,
        OEM_SCREENEO;
    }


    /**
     * Maps each EnumOEM ordinal to a case number for the switch in getOemCode. NovoTech through
     * Screeneo get 1 to 13 in declaration order, DroidActivator gets 14, and GooglePlayStore and
     * AmazonAppStore keep 0. Slots holding 0 or 14 match no case, so getOemCode returns 0 for
     * those builds. Each NoSuchFieldError catch leaves only its own slot at 0 if that constant
     * cannot be resolved at run time.
     */
    public static class OemSwitchMap {
        public static final int[] ordinals = new int[OemDetector.EnumOEM.values().length];

        static {
            try {
                ordinals[OemDetector.EnumOEM.OEM_NovoTech.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[OemDetector.EnumOEM.OEM_SUNIL.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[OemDetector.EnumOEM.OEM_COODIS.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[OemDetector.EnumOEM.OEM_TDX.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[OemDetector.EnumOEM.OEM_BEAM.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[OemDetector.EnumOEM.OEM_KTS.ordinal()] = 6;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[OemDetector.EnumOEM.OEM_AVER.ordinal()] = 7;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[OemDetector.EnumOEM.OEM_PROWISE.ordinal()] = 8;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[OemDetector.EnumOEM.OEM_VIVITEK.ordinal()] = 9;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[OemDetector.EnumOEM.OEM_CINEMOOD.ordinal()] = 10;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[OemDetector.EnumOEM.OEM_ACTIONTEC.ordinal()] = 11;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[OemDetector.EnumOEM.OEM_ALPINE.ordinal()] = 12;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[OemDetector.EnumOEM.OEM_SCREENEO.ordinal()] = 13;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[OemDetector.EnumOEM.DroidActivator.ordinal()] = 14;
            } catch (NoSuchFieldError e) {
            }
        }
    }

    public static boolean isAlpine() {
        return oem == EnumOEM.OEM_ALPINE;
    }


    public static boolean isNovoTech() {
        return oem == EnumOEM.OEM_NovoTech;
    }

    public static boolean isSunil() {
        return oem == EnumOEM.OEM_SUNIL;
    }

    public static boolean isVivitek() {
        return oem == EnumOEM.OEM_VIVITEK;
    }

    public static boolean isScreeneo() {
        return oem == EnumOEM.OEM_SCREENEO;
    }

    public static boolean isCinemood() {
        return oem == EnumOEM.OEM_CINEMOOD;
    }

    /**
     * True for every store build and for NovoTech, KTS, Vivitek, Prowise, Cinemood, Alpine and
     * Screeneo; false for Coodis, TDX, Beam, Aver and Actiontec.
     */
    public static boolean requiresLegacyPath() {
        if (isNonStoreBuild()) {
            if (isSunil()) {
                // A Sunil build is true only when the model matches the a23Names entry whose code
                // is 25: "xs" gives 25 and true, "m201" gives 26 and false, and a model with no
                // match leaves id at 0 and gives false.
                int id = 0;
                int i = 0;
                while (true) {
                    if (i >= a23Names.length) {
                        break;
                    } else if (boardAlias.equalsIgnoreCase(a23Names[i])) {
                        id = a23Codes[i];
                        break;
                    } else {
                        i++;
                    }
                }
                return id == 25;
            } else if (isNovoTech()) {
                return true;
            } else {
                if (oem == EnumOEM.OEM_KTS) {
                    return true;
                }
                if (isVivitek()) {
                    return true;
                }
                if (oem == EnumOEM.OEM_PROWISE) {
                    return true;
                }
                if (isCinemood() || isAlpine() || isScreeneo()) {
                    return true;
                }
                return false;
            }
        }
        return true;
    }

    /**
     * False for NovoTech, KTS, Vivitek, Cinemood, Prowise and Alpine; true for every other value,
     * including the store builds, Sunil and Screeneo.
     */
    public static boolean isStandardOem() {
        return !isNovoTech() && oem != EnumOEM.OEM_KTS && !isVivitek() && !isCinemood() && oem != EnumOEM.OEM_PROWISE && !isAlpine();
    }

    /**
     * Only GooglePlayStore, AmazonAppStore and DroidActivator count as store builds; every other
     * constant makes this true.
     */
    public static boolean isNonStoreBuild() {
        EnumOEM currentOem = oem;
        return (currentOem == EnumOEM.GooglePlayStore || currentOem == EnumOEM.AmazonAppStore || currentOem == EnumOEM.DroidActivator) ? false : true;
    }

    /**
     * Store builds always yield true, since requiresLegacyPath is true for them. Among OEM builds,
     * Alpine and Screeneo yield true, and so does Vivitek unless its device code is 116. Every
     * other OEM yields false, including a Sunil build on an "XS" model, which passes the first
     * check.
     */
    public static boolean isSupportedDisplay() {
        if (!requiresLegacyPath()) {
            return false;
        }
        if (!isNonStoreBuild() || isVivitek()) {
            // 116 is the modelCodes entry for "Z1H", so a Vivitek model "z1h" gives false, while
            // "Q10" gives 112 and true.
            if (isVivitek() && getOemCode() == 116) {
                return false;
            }
            return true;
        } else if (isAlpine() || isScreeneo()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Matches the exact, case-sensitive constant name, so "OEM_NovoTech" works but "OEM_NOVOTECH"
     * does not; null or any unmatched name, including the three store build names, leaves oem
     * unchanged.
     */
    public static void setOemByName(String name) {
        try {
            if ("OEM_ALPINE".equals(name)) {
                oem = EnumOEM.OEM_ALPINE;
            } else if ("OEM_SCREENEO".equals(name)) {
                oem = EnumOEM.OEM_SCREENEO;
            } else if ("OEM_ACTIONTEC".equals(name)) {
                oem = EnumOEM.OEM_ACTIONTEC;
            } else if ("OEM_TDX".equals(name)) {
                oem = EnumOEM.OEM_TDX;
            } else if ("OEM_KTS".equals(name)) {
                oem = EnumOEM.OEM_KTS;
            } else if ("OEM_CINEMOOD".equals(name)) {
                oem = EnumOEM.OEM_CINEMOOD;
            } else if ("OEM_COODIS".equals(name)) {
                oem = EnumOEM.OEM_COODIS;
            } else if ("OEM_AVER".equals(name)) {
                oem = EnumOEM.OEM_AVER;
            } else if ("OEM_BEAM".equals(name)) {
                oem = EnumOEM.OEM_BEAM;
            } else if ("OEM_PROWISE".equals(name)) {
                oem = EnumOEM.OEM_PROWISE;
            } else if ("OEM_VIVITEK".equals(name)) {
                oem = EnumOEM.OEM_VIVITEK;
            } else if ("OEM_SUNIL".equals(name)) {
                oem = EnumOEM.OEM_SUNIL;
            } else if ("OEM_NovoTech".equals(name)) {
                oem = EnumOEM.OEM_NovoTech;
            }
        } catch (Throwable ignored) {
        }
    }

    // Device code of the current OEM, looked up from the build properties; 0 if not known.
    public static int getOemCode() {
        // Each case compares one Build value with one name array, ignoring case, and returns the
        // code at the matching index.
        switch (OemSwitchMap.ordinals[oem.ordinal()]) {
            // NovoTech: Build.BOARD against novoNames, e.g. "NT2K" at index 7 gives 67.
            case 1: {
                int i = 0;
                while (true) {
                    String[] names = novoNames;
                    if (i >= names.length) {
                        break;
                    } else if (board.equalsIgnoreCase(names[i])) {
                        return novoCodes[i];
                    } else {
                        i++;
                    }
                }
                break;
            }
            // Sunil: Build.MODEL against a23Names; this case returns 0 itself when nothing
            // matches, the same result the other cases reach through break.
            case 2: {
                int i = 0;
                while (true) {
                    String[] names = a23Names;
                    if (i >= names.length) {
                        return 0;
                    }
                    if (boardAlias.equalsIgnoreCase(names[i])) {
                        return a23Codes[i];
                    }
                    i++;
                }
            }
            // Coodis: Build.ID against cb100Names.
            case 3: {
                int i = 0;
                while (true) {
                    String[] names = cb100Names;
                    if (i >= names.length) {
                        break;
                    } else if (buildId.equalsIgnoreCase(names[i])) {
                        return cb100Codes[i];
                    } else {
                        i++;
                    }
                }
                break;
            }
            // TDX: Build.MODEL against the single name "m201", giving 50.
            case 4: {
                int i = 0;
                while (true) {
                    String[] names = m201Names;
                    if (i >= names.length) {
                        break;
                    } else if (boardAliasTwo.equalsIgnoreCase(names[i])) {
                        return m201Codes[i];
                    } else {
                        i++;
                    }
                }
                break;
            }
            // Beam: Build.ID against jdqNames.
            case 5: {
                int i = 0;
                while (true) {
                    String[] names = jdqNames;
                    if (i >= names.length) {
                        break;
                    } else if (buildIdAlias.equalsIgnoreCase(names[i])) {
                        return jdqCodes[i];
                    } else {
                        i++;
                    }
                }
                break;
            }
            // KTS: Build.MODEL against enjoyNames, e.g. "TMS-KR01P" at index 3 gives 83.
            case 6: {
                int i = 0;
                while (true) {
                    String[] names = enjoyNames;
                    if (i >= names.length) {
                        break;
                    } else if (enjoyManufacturer.equalsIgnoreCase(names[i])) {
                        return enjoyCodes[i];
                    } else {
                        i++;
                    }
                }
                break;
            }
            // Aver: Build.MANUFACTURER against averNames, giving 90 on a match.
            case 7: {
                int i = 0;
                while (true) {
                    String[] names = averNames;
                    if (i >= names.length) {
                        break;
                    } else if (averManufacturer.equalsIgnoreCase(names[i])) {
                        return averCodes[i];
                    } else {
                        i++;
                    }
                }
                break;
            }
            // Prowise: Build.MANUFACTURER against "prowise", giving 101.
            case 8: {
                int i = 0;
                while (true) {
                    String[] names = prowiseNames;
                    if (i >= names.length) {
                        break;
                    } else if (manufacturer.equalsIgnoreCase(names[i])) {
                        return prowiseCodes[i];
                    } else {
                        i++;
                    }
                }
                break;
            }
            // Vivitek: Build.MODEL against modelNames; the first match in array order wins, e.g.
            // "q15" gives 113.
            case 9:
                for (int i = 0; i < modelNames.length; i++) {
                    if (model.equalsIgnoreCase(modelNames[i])) {
                        return modelCodes[i];
                    }
                }
                break;
            case 10: {
                int i = 0;
                while (true) {
                    String[] names = cinemoodNames;
                    if (i >= names.length) {
                        // Reached only after no exact match; this substring test is
                        // case-sensitive, so a model "CINEMOOD 4K" still gives 140 but "Cinemood
                        // 4K" gives 0.
                        if (cinemoodModel.contains(names[0])) {
                            return cinemoodCodes[0];
                        }
                        break;
                    } else if (cinemoodModel.equalsIgnoreCase(names[i])) {
                        return cinemoodCodes[i];
                    } else {
                        i++;
                    }
                }
                break;
            }
            // Actiontec: Build.MODEL against the Kylin name, giving 150.
            case 11: {
                int i = 0;
                while (true) {
                    String[] names = kylinNames;
                    if (i >= names.length) {
                        break;
                    } else if (kylinModel.equalsIgnoreCase(names[i])) {
                        return kylinCodes[i];
                    } else {
                        i++;
                    }
                }
                break;
            }
            // Alpine: the same model name as case 11, but giving 170.
            case 12: {
                int i = 0;
                while (true) {
                    String[] names = kylinAltNames;
                    if (i >= names.length) {
                        break;
                    } else if (kylinAltModel.equalsIgnoreCase(names[i])) {
                        return kylinAltCodes[i];
                    } else {
                        i++;
                    }
                }
                break;
            }
            case 13: {
                int i = 0;
                while (true) {
                    String[] names = screeneoNames;
                    if (i >= names.length) {
                        // The prefix fallback runs only when no exact name matched, and is
                        // case-sensitive: "NPX542" gives 207 from the array, "NPX900" gives 208
                        // and "PPX700" gives 209.
                        if (screeneoModel.startsWith("NPX")) {
                            return 208;
                        }
                        if (screeneoModel.startsWith("PPX")) {
                            return 209;
                        }
                        break;
                    } else if (screeneoModel.equalsIgnoreCase(names[i])) {
                        return screeneoCodes[i];
                    } else {
                        i++;
                    }
                }
                break;
            }
        }
        return 0;
    }
}
