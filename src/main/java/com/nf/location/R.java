package com.nf.location;

public final class R {
    /**
     * Empty holder; this package declares no animation ids.
     */
    public static final class anim {
      }

    /**
     * Empty holder; this package declares no animator ids.
     */
    public static final class animator {
      }

    /**
     * Empty holder; this package declares no attribute ids.
     */
    public static final class attr {
      }

    public static final class bool {
        /**
         * Read by startLocationCheck to set regionCheckEnabled.
         */
        public static final int locationConsentFlag = 2131034126;
      }

    /**
     * Empty holder; this package declares no colour ids.
     */
    public static final class color {
      }

    /**
     * Empty holder; this package declares no dimension ids.
     */
    public static final class dimen {
      }

    /**
     * Empty holder; this package declares no drawable ids.
     */
    public static final class drawable {
      }

    public static final class id {
        /**
         * Fixed view ids; every value here must stay distinct.
         */
        public static final int primaryButtonId = 2131361994;

        public static final int secondaryButtonId = 2131362650;

        public static final int dialogTextId = 2131362651;
      }

    /**
     * Empty holder; this package declares no integer ids.
     */
    public static final class integer {
      }

    /**
     * Empty holder; this package declares no interpolator ids.
     */
    public static final class interpolator {
      }

    public static final class layout {
        /**
         * Fixed layout id, used only as a constant.
         */
        public static final int privacyDialogLayout = 2131558584;
      }

    /**
     * Empty holder; this package declares no raw resource ids.
     */
    public static final class raw {
      }

    /**
     * Empty holder; this package declares no string ids.
     */
    public static final class string {
      }

    /**
     * Empty holder; this package declares no style ids.
     */
    public static final class style {
      }

    /**
     * Each array lists attribute ids, and readers index into it by position, so reordering or removing
     * an entry shifts every later index. Values within each array run in ascending order.
     */
    public static final class styleable {
        public static final int[] styleableAttrsA = new int[] { 2130968681, 2130968682, 2130968683, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968780, 2130968793, 2130968797, 2130968829, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968893, 2130968896, 2130968986, 2130969048, 2130969079, 2130969083, 2130969084, 2130969144, 2130969147, 2130969225, 2130969234 };

        public static final int[] styleableAttrsB = new int[] { 16842931 };

        public static final int[] styleableAttrsC = new int[] { 16843071 };

        /**
         * Empty array: it declares a styleable with no attributes, so any index into it is out of
         * range.
         */
        public static final int[] styleableAttrsD = new int[0];

        public static final int[] styleableAttrsE = new int[] { 2130968681, 2130968682, 2130968735, 2130968875, 2130969147, 2130969234 };

        public static final int[] styleableAttrsF = new int[] { 2130968833, 2130968894 };

        public static final int[] styleableAttrsG = new int[] { 16842994, 2130968702, 2130968703, 2130968975, 2130968976, 2130969042, 2130969123, 2130969124 };

        public static final int[] styleableAttrsH = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };

        public static final int[] styleableAttrsI = new int[] { 16842960, 16843161 };

        public static final int[] styleableAttrsJ = new int[] { 16843161, 16843849, 16843850, 16843851 };

        /**
         * Also empty. Any index into it is out of range.
         */
        public static final int[] styleableAttrsK = new int[0];

        public static final int[] styleableAttrsL = new int[] { 16843033, 2130969137, 2130969223, 2130969224 };

        public static final int[] styleableAttrsM = new int[] { 16843074, 2130969220, 2130969221, 2130969222 };

        public static final int[] styleableAttrsN = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };

        public static final int[] styleableAttrsO = new int[] { 16842804, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968805, 2130968808, 2130968809, 2130968812, 2130968816, 2130968817, 2130968818, 2130968819, 2130968832, 2130968839, 2130968860, 2130968869, 2130968900, 2130968970, 2130969189, 2130969206 };

        public static final int[] styleableAttrsP = new int[] { 16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968613, 2130968656, 2130968657, 2130968658, 2130968659, 2130968674, 2130968693, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968705, 2130968706, 2130968723, 2130968724, 2130968740, 2130968741, 2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130968750, 2130968768, 2130968790, 2130968791, 2130968792, 2130968798, 2130968800, 2130968823, 2130968824, 2130968826, 2130968827, 2130968828, 2130968877, 2130968887, 2130968971, 2130968972, 2130968973, 2130968974, 2130968977, 2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130969065, 2130969066, 2130969067, 2130969078, 2130969080, 2130969091, 2130969092, 2130969093, 2130969094, 2130969113, 2130969114, 2130969115, 2130969116, 2130969128, 2130969129, 2130969151, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969203, 2130969204, 2130969235, 2130969236, 2130969237, 2130969238, 2130969256, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279 };

        public static final int[] styleableAttrsQ = new int[] { 2130968660 };

        public static final int[] styleableAttrsR = new int[] { 2130969090, 2130969118 };

        public static final int[] styleableAttrsS = new int[] { 16843016, 2130968720, 2130968721, 2130968722 };

        public static final int[] styleableAttrsT = new int[] { 16843173, 16843551, 16844359, 2130968661, 2130968899 };

        public static final int[] styleableAttrsU = new int[] { 16843015, 2130968700, 2130968707, 2130968708 };

        public static final int[] styleableAttrsV = new int[] { 2130968898, 2130969141 };

        public static final int[] styleableAttrsW = new int[] { 16842931, 2130968905, 2130968906, 2130968907, 2130968954, 2130968964, 2130968965 };

        public static final int[] styleableAttrsX = new int[] { 2130968668, 2130968669, 2130968686, 2130968739, 2130968815, 2130968872, 2130969127, 2130969216 };

        public static final int[] styleableAttrsY = new int[] { 2130968861, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867 };

        public static final int[] styleableAttrsZ = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130968859, 2130968868, 2130968869, 2130968870, 2130969254 };

        public static final int[] styleableAttrsUpperA = new int[] { 16842755, 16842960, 16842961 };

        public static final int[] styleableAttrsUpperB = new int[] { 16842755, 16842961 };

        public static final int[] styleableAttrsUpperC = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };

        public static final int[] styleableAttrsUpperD = new int[] { 16843173, 16844052 };

        public static final int[] styleableAttrsUpperE = new int[] { 16842927, 16842948, 16843046, 16843047, 16843048, 2130968797, 2130968799, 2130968999, 2130969120 };

        public static final int[] styleableAttrsUpperF = new int[] { 16842931, 16842996, 16842997, 16843137 };

        public static final int[] styleableAttrsUpperG = new int[] { 16843436, 16843437 };

        public static final int[] styleableAttrsUpperH = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };

        public static final int[] styleableAttrsUpperI = new int[] { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968612, 2130968662, 2130968760, 2130968880, 2130968881, 2130969051, 2130969119, 2130969239 };

        public static final int[] styleableAttrsUpperJ = new int[] { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969082, 2130969142 };

        public static final int[] styleableAttrsUpperK = new int[] { 16843126, 16843465, 2130969059 };

        public static final int[] styleableAttrsUpperL = new int[] { 2130969140 };

        public static final int[] styleableAttrsUpperM = new int[] { 2130969061, 2130969064 };

        public static final int[] styleableAttrsUpperN = new int[] { 16842970, 16843039, 16843296, 16843364, 2130968734, 2130968751, 2130968785, 2130968873, 2130968882, 2130968901, 2130969088, 2130969089, 2130969111, 2130969112, 2130969143, 2130969148, 2130969262 };

        public static final int[] styleableAttrsUpperO = new int[] { 16842930, 16843126, 16843131, 16843362, 2130969079 };

        /**
         * Same contents as styleableAttrsH, but it is a separate array, so changing one does not
         * change the other.
         */
        public static final int[] styleableAttrsUpperP = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };

        public static final int[] styleableAttrsUpperQ = new int[] { 16843161 };

        public static final int[] styleableAttrsUpperR = new int[] { 16843044, 16843045, 16843074, 2130969122, 2130969131, 2130969149, 2130969150, 2130969152, 2130969217, 2130969218, 2130969219, 2130969243, 2130969244, 2130969245 };

        public static final int[] styleableAttrsUpperS = new int[] { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968860, 2130968869, 2130969189, 2130969206 };

        public static final int[] styleableAttrsUpperT = new int[] { 16842927, 16843072, 2130968701, 2130968736, 2130968737, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968986, 2130968987, 2130968989, 2130969000, 2130969046, 2130969047, 2130969079, 2130969144, 2130969145, 2130969146, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233 };

        public static final int[] styleableAttrsUpperU = new int[] { 16842752, 16842970, 2130969062, 2130969063, 2130969215 };

        public static final int[] styleableAttrsUpperV = new int[] { 16842964, 2130968684, 2130968685 };

        public static final int[] styleableAttrsUpperW = new int[] { 16842960, 16842994, 16842995 };
      }

    /**
     * Empty holder; this package declares no xml resource ids.
     */
    public static final class xml {
      }
}
