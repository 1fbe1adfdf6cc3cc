/*
 * Holds integer identifier arrays and positions within them as public static fields, with no
 * methods and no instance state. Each styleableN array lists identifiers in a fixed order, and
 * each styleableNIndexK field holds K, the position of one entry in the array with the same N, so
 * a caller reads styleableN[styleableNIndexK]. Only the shared number in the names and the
 * matching values link an index to its array. No field is final, so any code can reassign a value
 * at run time, and callers read each field when they use it instead of receiving a copied
 * constant.
 */
package app.ids;

/**
 * Styleable attribute arrays, each followed by the indices of attributes within that array.
 */
public abstract class ResourceIds {
    /**
     * Each IndexK field with K of 0 has no initializer and holds Java's default int value 0.
     * styleable11 has nine entries, and Index0 through Index8 cover every one of them.
     * styleable11Index8 = 8 reaches 2130970242, the last entry. A value of 9 would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static int styleable11Index0;
    public static int styleable11Index1 = 1;
    public static int styleable11Index2 = 2;
    public static int styleable11Index3 = 3;
    public static int styleable11Index4 = 4;
    public static int styleable11Index5 = 5;
    public static int styleable11Index6 = 6;
    public static int styleable11Index7 = 7;
    public static int styleable11Index8 = 8;
    /**
     * styleable13 holds three identifiers and has one field for each position. For example,
     * styleable13Index2 = 2 selects 2130969734, the third and final entry.
     */
    public static int styleable13Index0;
    public static int styleable13Index1 = 1;
    public static int styleable13Index2 = 2;
    /**
     * styleable20 has 27 entries matched one for one by Index0 through Index26. For example,
     * styleable20Index18 = 18 passes the eighteen entries 2130968881 through 2130968926 and lands
     * on 2130969563. Inserting an entry before position 18 would move that identifier to 19, and
     * every index field after the insert would have to grow by one.
     */
    public static int styleable20Index0;
    public static int styleable20Index1 = 1;
    public static int styleable20Index2 = 2;
    public static int styleable20Index3 = 3;
    public static int styleable20Index4 = 4;
    public static int styleable20Index5 = 5;
    public static int styleable20Index6 = 6;
    public static int styleable20Index7 = 7;
    public static int styleable20Index8 = 8;
    public static int styleable20Index9 = 9;
    public static int styleable20Index10 = 10;
    public static int styleable20Index11 = 11;
    public static int styleable20Index12 = 12;
    public static int styleable20Index13 = 13;
    public static int styleable20Index14 = 14;
    public static int styleable20Index15 = 15;
    public static int styleable20Index16 = 16;
    public static int styleable20Index17 = 17;
    public static int styleable20Index18 = 18;
    public static int styleable20Index19 = 19;
    public static int styleable20Index20 = 20;
    public static int styleable20Index21 = 21;
    public static int styleable20Index22 = 22;
    public static int styleable20Index23 = 23;
    public static int styleable20Index24 = 24;
    public static int styleable20Index25 = 25;
    public static int styleable20Index26 = 26;
    /**
     * styleable21 has ten entries, but its fields start at Index1. Position 0, which holds
     * 16843065, has no named field here and can only be reached with a literal 0.
     * styleable21Index4 = 4 selects 2130969872.
     */
    public static int styleable21Index1 = 1;
    public static int styleable21Index2 = 2;
    public static int styleable21Index3 = 3;
    public static int styleable21Index4 = 4;
    public static int styleable21Index5 = 5;
    public static int styleable21Index6 = 6;
    public static int styleable21Index7 = 7;
    public static int styleable21Index8 = 8;
    public static int styleable21Index9 = 9;
    /**
     * styleable23 has five entries, and only positions 0 to 2 have fields. styleable23Index2 = 2
     * selects 2130969620. Positions 3 and 4, holding 2130970157 and 2130970165, have no named
     * index.
     */
    public static int styleable23Index0;
    public static int styleable23Index1 = 1;
    public static int styleable23Index2 = 2;
    /**
     * styleable24 has 24 entries, and its fields name positions 0 to 21 and 23. An index is valid
     * only for its own array. styleable24Index21 = 21 selects 2130970157 in styleable24, but the
     * same value 21 applied to styleable30 gives 2130969110, a different identifier. That is
     * because 2130970157 sits at position 37 in styleable30.
     */
    public static int styleable24Index0;
    public static int styleable24Index1 = 1;
    public static int styleable24Index2 = 2;
    public static int styleable24Index3 = 3;
    public static int styleable24Index4 = 4;
    public static int styleable24Index5 = 5;
    public static int styleable24Index6 = 6;
    public static int styleable24Index7 = 7;
    public static int styleable24Index8 = 8;
    public static int styleable24Index9 = 9;
    public static int styleable24Index10 = 10;
    public static int styleable24Index11 = 11;
    public static int styleable24Index12 = 12;
    public static int styleable24Index13 = 13;
    public static int styleable24Index14 = 14;
    public static int styleable24Index15 = 15;
    public static int styleable24Index16 = 16;
    public static int styleable24Index17 = 17;
    public static int styleable24Index18 = 18;
    public static int styleable24Index19 = 19;
    public static int styleable24Index20 = 20;
    public static int styleable24Index21 = 21;
    /**
     * This is the last position of styleable24 and selects 2130970170. A position of 22 has no
     * field, so the entry 2130970165 stored there must be read by a literal.
     */
    public static int styleable24Index23 = 23;
    /**
     * styleable28 has eleven entries, but only position 0, holding 2130969018, has a named index.
     */
    public static int styleable28Index0;
    /**
     * styleable30 is the longest array here whose positions are nearly all named. It has 42
     * entries, covered by Index0 to Index41, except that positions 2 and 38 have no field.
     * styleable30Index41 = 41 selects 2130970370, the final entry.
     */
    public static int styleable30Index0;
    public static int styleable30Index1 = 1;
    public static int styleable30Index3 = 3;
    public static int styleable30Index4 = 4;
    public static int styleable30Index5 = 5;
    public static int styleable30Index6 = 6;
    public static int styleable30Index7 = 7;
    public static int styleable30Index8 = 8;
    public static int styleable30Index9 = 9;
    public static int styleable30Index10 = 10;
    public static int styleable30Index11 = 11;
    public static int styleable30Index12 = 12;
    public static int styleable30Index13 = 13;
    public static int styleable30Index14 = 14;
    public static int styleable30Index15 = 15;
    public static int styleable30Index16 = 16;
    public static int styleable30Index17 = 17;
    public static int styleable30Index18 = 18;
    public static int styleable30Index19 = 19;
    public static int styleable30Index20 = 20;
    public static int styleable30Index21 = 21;
    public static int styleable30Index22 = 22;
    public static int styleable30Index23 = 23;
    public static int styleable30Index24 = 24;
    public static int styleable30Index25 = 25;
    public static int styleable30Index26 = 26;
    public static int styleable30Index27 = 27;
    public static int styleable30Index28 = 28;
    public static int styleable30Index29 = 29;
    public static int styleable30Index30 = 30;
    public static int styleable30Index31 = 31;
    public static int styleable30Index32 = 32;
    public static int styleable30Index33 = 33;
    public static int styleable30Index34 = 34;
    public static int styleable30Index35 = 35;
    public static int styleable30Index36 = 36;
    public static int styleable30Index37 = 37;
    /**
     * styleable30Index39 = 39 selects 2130970176. Because position 38 has no field, the index for
     * 2130970165 cannot be taken from this class.
     */
    public static int styleable30Index39 = 39;
    public static int styleable30Index40 = 40;
    public static int styleable30Index41 = 41;
    /**
     * styleable32 and styleable34 each hold three entries and styleable33 holds two, with every
     * position named. For example, styleable33Index1 = 1 selects 2130969128, and styleable34Index1
     * = 1 selects 2130969820.
     */
    public static int styleable32Index0;
    public static int styleable32Index1 = 1;
    public static int styleable32Index2 = 2;
    public static int styleable33Index0;
    public static int styleable33Index1 = 1;
    public static int styleable34Index0;
    public static int styleable34Index1 = 1;
    public static int styleable34Index2 = 2;
    /**
     * styleable49 holds two entries, and styleable49Index1 = 1 selects 2130968935. styleable51
     * holds only 2130968934, which is also styleable49[0]. So styleable49Index0 and
     * styleable51Index0, both 0, reach the same identifier through different arrays.
     */
    public static int styleable49Index0;
    public static int styleable49Index1 = 1;
    public static int styleable51Index0;
    /**
     * styleable55 holds three entries. styleable55Index2 = 2 selects 2130969478, the only entry of
     * that array that is not below 16843265.
     */
    public static int styleable55Index0;
    public static int styleable55Index1 = 1;
    public static int styleable55Index2 = 2;
    /**
     * styleable70 holds three entries, and styleable70Index2 = 2 selects 2130970449. The same
     * identifier is the last entry of styleable119, at position 29. The two index fields therefore
     * differ even though they end at one value.
     */
    public static int styleable70Index0;
    public static int styleable70Index1 = 1;
    public static int styleable70Index2 = 2;
    /**
     * styleable72 has five entries, and styleable72Index4 = 4 selects 2130968908. That identifier
     * appears in many arrays at different positions, for example position 1 of styleable22 and
     * position 6 of styleable75. Its position must therefore always be taken from the index of the
     * array being read.
     */
    public static int styleable72Index0;
    public static int styleable72Index1 = 1;
    public static int styleable72Index2 = 2;
    public static int styleable72Index3 = 3;
    public static int styleable72Index4 = 4;
    /**
     * styleable74 has seven entries, one field per position. styleable74Index6 = 6 selects
     * 2130970200, the last entry.
     */
    public static int styleable74Index0;
    public static int styleable74Index1 = 1;
    public static int styleable74Index2 = 2;
    public static int styleable74Index3 = 3;
    public static int styleable74Index4 = 4;
    public static int styleable74Index5 = 5;
    public static int styleable74Index6 = 6;
    /**
     * styleable75 has 22 entries, and its fields name positions 0 to 16 and 19 to 21.
     * styleable75Index9 = 9 first passes six leading entries and then 2130968908, 2130968909 and
     * 2130969248, and selects 2130969351.
     */
    public static int styleable75Index0;
    public static int styleable75Index1 = 1;
    public static int styleable75Index2 = 2;
    public static int styleable75Index3 = 3;
    public static int styleable75Index4 = 4;
    public static int styleable75Index5 = 5;
    public static int styleable75Index6 = 6;
    public static int styleable75Index7 = 7;
    public static int styleable75Index8 = 8;
    public static int styleable75Index9 = 9;
    public static int styleable75Index10 = 10;
    public static int styleable75Index11 = 11;
    public static int styleable75Index12 = 12;
    public static int styleable75Index13 = 13;
    public static int styleable75Index14 = 14;
    public static int styleable75Index15 = 15;
    public static int styleable75Index16 = 16;
    public static int styleable75Index19 = 19;
    public static int styleable75Index20 = 20;
    public static int styleable75Index21 = 21;
    /**
     * styleable76 has four entries, all named. styleable76Index3 = 3 selects 2130970204.
     */
    public static int styleable76Index0;
    public static int styleable76Index1 = 1;
    public static int styleable76Index2 = 2;
    public static int styleable76Index3 = 3;
    /**
     * styleable77 has eleven entries, and its fields start at Index1 and have no Index6. Positions
     * 0 and 6, holding 16843277 and 2130969938, need literals. styleable77Index10 = 10 selects
     * 2130970515, the last entry.
     */
    public static int styleable77Index1 = 1;
    public static int styleable77Index2 = 2;
    public static int styleable77Index3 = 3;
    public static int styleable77Index4 = 4;
    public static int styleable77Index5 = 5;
    public static int styleable77Index7 = 7;
    public static int styleable77Index8 = 8;
    public static int styleable77Index9 = 9;
    public static int styleable77Index10 = 10;
    /**
     * styleable78 has ten entries, all named. styleable78Index9 = 9 selects 2130969644, which is
     * also the last entry of styleable100 at position 13.
     */
    public static int styleable78Index0;
    public static int styleable78Index1 = 1;
    public static int styleable78Index2 = 2;
    public static int styleable78Index3 = 3;
    public static int styleable78Index4 = 4;
    public static int styleable78Index5 = 5;
    public static int styleable78Index6 = 6;
    public static int styleable78Index7 = 7;
    public static int styleable78Index8 = 8;
    public static int styleable78Index9 = 9;
    /**
     * styleable80 has eleven entries, and every position except 5 has a field. styleable80Index10
     * = 10 selects 2130970477. styleable83Index1 = 1 reaches the same identifier in styleable83,
     * and styleable128 holds it as its single entry.
     */
    public static int styleable80Index0;
    public static int styleable80Index1 = 1;
    public static int styleable80Index2 = 2;
    public static int styleable80Index3 = 3;
    public static int styleable80Index4 = 4;
    public static int styleable80Index6 = 6;
    public static int styleable80Index7 = 7;
    public static int styleable80Index8 = 8;
    public static int styleable80Index9 = 9;
    public static int styleable80Index10 = 10;
    /**
     * styleable83 and styleable84 hold two entries each. styleable84Index0 and styleable84Index1
     * select 2130970157 and 2130970165, the same pair that sits at positions 21 and 22 of
     * styleable24.
     */
    public static int styleable83Index0;
    public static int styleable83Index1 = 1;
    public static int styleable84Index0;
    public static int styleable84Index1 = 1;
    /**
     * styleable86 and styleable87 each hold three entries and differ only at position 0, where
     * they hold 16843958 and 16842804. So Index1 and Index2 select the same identifiers, 16844159
     * and 2130969744, in both arrays.
     */
    public static int styleable86Index0;
    public static int styleable86Index1 = 1;
    public static int styleable86Index2 = 2;
    public static int styleable87Index0;
    public static int styleable87Index1 = 1;
    public static int styleable87Index2 = 2;
    /**
     * styleable89 has five entries. styleable89Index3 = 3 selects 2130970253.
     */
    public static int styleable89Index0;
    public static int styleable89Index1 = 1;
    public static int styleable89Index2 = 2;
    public static int styleable89Index3 = 3;
    public static int styleable89Index4 = 4;
    /**
     * styleable99 has five entries. styleable99Index2 = 2 selects 16843173, which also begins
     * styleable59 and sits at position 0 of styleable37 as well.
     */
    public static int styleable99Index0;
    public static int styleable99Index1 = 1;
    public static int styleable99Index2 = 2;
    public static int styleable99Index3 = 3;
    public static int styleable99Index4 = 4;
    /**
     * styleable100 has sixteen entries, and Index0 to Index15 name each one. styleable100Index15 =
     * 15 selects 2130969866, the last entry.
     */
    public static int styleable100Index0;
    public static int styleable100Index1 = 1;
    public static int styleable100Index2 = 2;
    public static int styleable100Index3 = 3;
    public static int styleable100Index4 = 4;
    public static int styleable100Index5 = 5;
    public static int styleable100Index6 = 6;
    public static int styleable100Index7 = 7;
    public static int styleable100Index8 = 8;
    public static int styleable100Index9 = 9;
    public static int styleable100Index10 = 10;
    public static int styleable100Index11 = 11;
    public static int styleable100Index12 = 12;
    public static int styleable100Index13 = 13;
    public static int styleable100Index14 = 14;
    public static int styleable100Index15 = 15;
    /**
     * These arrays have a single field at position 0. styleable108 and styleable113 hold one entry
     * each, 2130969820 and 2130968941. styleable111 holds twelve entries, but only the first,
     * 16842948, is named.
     */
    public static int styleable108Index0;
    public static int styleable111Index0;
    public static int styleable113Index0;
    /**
     * styleable116 has ten entries, all named. styleable116Index5 = 5 selects 2130969249, because
     * the values jump past 2130969248 between positions 4 and 5.
     */
    public static int styleable116Index0;
    public static int styleable116Index1 = 1;
    public static int styleable116Index2 = 2;
    public static int styleable116Index3 = 3;
    public static int styleable116Index4 = 4;
    public static int styleable116Index5 = 5;
    public static int styleable116Index6 = 6;
    public static int styleable116Index7 = 7;
    public static int styleable116Index8 = 8;
    public static int styleable116Index9 = 9;
    /**
     * styleable117 has eleven entries, with no fields for positions 7 and 8. styleable117Index9 =
     * 9 passes the seven leading entries 2130969230 to 2130969236 and then 2130970157 and
     * 2130970165, and selects 2130970244.
     */
    public static int styleable117Index0;
    public static int styleable117Index1 = 1;
    public static int styleable117Index2 = 2;
    public static int styleable117Index3 = 3;
    public static int styleable117Index4 = 4;
    public static int styleable117Index5 = 5;
    public static int styleable117Index6 = 6;
    public static int styleable117Index9 = 9;
    public static int styleable117Index10 = 10;
    /**
     * styleable118 has eight entries but named positions only from 2 to 6. styleable118Index2 = 2
     * selects 16843840, and styleable118Index6 = 6 selects 2130970157. Positions 0, 1 and 7 need
     * literals.
     */
    public static int styleable118Index2 = 2;
    public static int styleable118Index3 = 3;
    public static int styleable118Index4 = 4;
    public static int styleable118Index5 = 5;
    public static int styleable118Index6 = 6;
    /**
     * styleable119 has thirty entries, and every position except 1 has a field.
     * styleable119Index29 = 29 selects 2130970449, its final entry.
     */
    public static int styleable119Index0;
    public static int styleable119Index2 = 2;
    public static int styleable119Index3 = 3;
    public static int styleable119Index4 = 4;
    public static int styleable119Index5 = 5;
    public static int styleable119Index6 = 6;
    public static int styleable119Index7 = 7;
    public static int styleable119Index8 = 8;
    public static int styleable119Index9 = 9;
    public static int styleable119Index10 = 10;
    public static int styleable119Index11 = 11;
    public static int styleable119Index12 = 12;
    public static int styleable119Index13 = 13;
    public static int styleable119Index14 = 14;
    public static int styleable119Index15 = 15;
    public static int styleable119Index16 = 16;
    public static int styleable119Index17 = 17;
    public static int styleable119Index18 = 18;
    public static int styleable119Index19 = 19;
    public static int styleable119Index20 = 20;
    public static int styleable119Index21 = 21;
    public static int styleable119Index22 = 22;
    public static int styleable119Index23 = 23;
    public static int styleable119Index24 = 24;
    public static int styleable119Index25 = 25;
    public static int styleable119Index26 = 26;
    public static int styleable119Index27 = 27;
    public static int styleable119Index28 = 28;
    public static int styleable119Index29 = 29;
    /**
     * styleable121 has ten entries, all named. styleable121Index6 = 6 selects 2130969351.
     */
    public static int styleable121Index0;
    public static int styleable121Index1 = 1;
    public static int styleable121Index2 = 2;
    public static int styleable121Index3 = 3;
    public static int styleable121Index4 = 4;
    public static int styleable121Index5 = 5;
    public static int styleable121Index6 = 6;
    public static int styleable121Index7 = 7;
    public static int styleable121Index8 = 8;
    public static int styleable121Index9 = 9;
    /**
     * styleable131 has sixteen entries, with fields for positions 0 to 10 and for 12 and 14.
     * styleable131Index14 = 14 selects 2130970310. The entries at 11, 13 and 15 have no named
     * index.
     */
    public static int styleable131Index0;
    public static int styleable131Index1 = 1;
    public static int styleable131Index2 = 2;
    public static int styleable131Index3 = 3;
    public static int styleable131Index4 = 4;
    public static int styleable131Index5 = 5;
    public static int styleable131Index6 = 6;
    public static int styleable131Index7 = 7;
    public static int styleable131Index8 = 8;
    public static int styleable131Index9 = 9;
    public static int styleable131Index10 = 10;
    public static int styleable131Index12 = 12;
    public static int styleable131Index14 = 14;
    /**
     * styleable132 holds the single entry 2130970360, so 0 is its only valid position.
     */
    public static int styleable132Index0;
    /**
     * styleable133 is the largest indexed array, with 74 entries. Its fields cover positions 0 to
     * 61 and 64 to 73. For example, styleable133Index7 = 7 selects 2130968957, the first entry
     * after the seven leading smaller identifiers.
     */
    public static int styleable133Index0;
    public static int styleable133Index1 = 1;
    public static int styleable133Index2 = 2;
    public static int styleable133Index3 = 3;
    public static int styleable133Index4 = 4;
    public static int styleable133Index5 = 5;
    public static int styleable133Index6 = 6;
    public static int styleable133Index7 = 7;
    public static int styleable133Index8 = 8;
    public static int styleable133Index9 = 9;
    public static int styleable133Index10 = 10;
    public static int styleable133Index11 = 11;
    public static int styleable133Index12 = 12;
    public static int styleable133Index13 = 13;
    public static int styleable133Index14 = 14;
    public static int styleable133Index15 = 15;
    public static int styleable133Index16 = 16;
    public static int styleable133Index17 = 17;
    public static int styleable133Index18 = 18;
    public static int styleable133Index19 = 19;
    public static int styleable133Index20 = 20;
    public static int styleable133Index21 = 21;
    public static int styleable133Index22 = 22;
    public static int styleable133Index23 = 23;
    public static int styleable133Index24 = 24;
    public static int styleable133Index25 = 25;
    public static int styleable133Index26 = 26;
    public static int styleable133Index27 = 27;
    public static int styleable133Index28 = 28;
    public static int styleable133Index29 = 29;
    public static int styleable133Index30 = 30;
    public static int styleable133Index31 = 31;
    public static int styleable133Index32 = 32;
    public static int styleable133Index33 = 33;
    public static int styleable133Index34 = 34;
    public static int styleable133Index35 = 35;
    public static int styleable133Index36 = 36;
    public static int styleable133Index37 = 37;
    public static int styleable133Index38 = 38;
    public static int styleable133Index39 = 39;
    public static int styleable133Index40 = 40;
    public static int styleable133Index41 = 41;
    public static int styleable133Index42 = 42;
    public static int styleable133Index43 = 43;
    public static int styleable133Index44 = 44;
    public static int styleable133Index45 = 45;
    public static int styleable133Index46 = 46;
    public static int styleable133Index47 = 47;
    public static int styleable133Index48 = 48;
    public static int styleable133Index49 = 49;
    public static int styleable133Index50 = 50;
    public static int styleable133Index51 = 51;
    public static int styleable133Index52 = 52;
    public static int styleable133Index53 = 53;
    public static int styleable133Index54 = 54;
    public static int styleable133Index55 = 55;
    public static int styleable133Index56 = 56;
    public static int styleable133Index57 = 57;
    public static int styleable133Index58 = 58;
    public static int styleable133Index59 = 59;
    public static int styleable133Index60 = 60;
    public static int styleable133Index61 = 61;
    /**
     * Positions 62 and 63 hold 2130970157 and 2130970165 and have no field. styleable133Index64 =
     * 64 therefore selects 2130970225, the entry after them.
     */
    public static int styleable133Index64 = 64;
    public static int styleable133Index65 = 65;
    public static int styleable133Index66 = 66;
    public static int styleable133Index67 = 67;
    public static int styleable133Index68 = 68;
    public static int styleable133Index69 = 69;
    public static int styleable133Index70 = 70;
    public static int styleable133Index71 = 71;
    public static int styleable133Index72 = 72;
    /**
     * styleable133Index73 = 73 selects 2130970261, the last of the 74 entries. Any larger value
     * would fall outside the array.
     */
    public static int styleable133Index73 = 73;
    /**
     * styleable134 has three entries. styleable134Index2 = 2 selects 2130969368.
     */
    public static int styleable134Index0;
    public static int styleable134Index1 = 1;
    public static int styleable134Index2 = 2;
    /**
     * styleable136 has nine entries, all named. styleable136Index8 = 8 selects 2130970175, the
     * final entry.
     */
    public static int styleable136Index0;
    public static int styleable136Index1 = 1;
    public static int styleable136Index2 = 2;
    public static int styleable136Index3 = 3;
    public static int styleable136Index4 = 4;
    public static int styleable136Index5 = 5;
    public static int styleable136Index6 = 6;
    public static int styleable136Index7 = 7;
    public static int styleable136Index8 = 8;

    /**
     * In this class no index fields name a position of styleable1, so its 29 entries can only be
     * reached by literal or computed positions. Like every array here, it is a public mutable
     * object. Writing styleable1[0] changes what every reader of the field sees.
     */
    public static int[] styleable1 = {2130968898, 2130968906, 2130968907, 2130969224, 2130969225, 2130969226, 2130969227,
            2130969228, 2130969229, 2130969272, 2130969313, 2130969314, 2130969351, 2130969543, 2130969551, 2130969560,
            2130969561, 2130969566, 2130969597, 2130969626, 2130969763, 2130969932, 2130970038, 2130970060, 2130970061,
            2130970252, 2130970256, 2130970410, 2130970424};
    /**
     * styleable2 and styleable3 each hold a single identifier, so only position 0 is in range.
     */
    public static int[] styleable2 = {16842931};
    public static int[] styleable3 = {16843071};
    /**
     * styleable4 and styleable14 have length 0. Looping over either does nothing, and any element
     * access throws ArrayIndexOutOfBoundsException. They are two separate array objects.
     */
    public static int[] styleable4 = new int[0];
    public static int[] styleable5 = {2130968898, 2130968906, 2130969136, 2130969543, 2130970256, 2130970424};
    public static int[] styleable6 = {2130969383, 2130969606};
    public static int[] styleable7 = {16842994, 2130968991, 2130968994, 2130969751, 2130969752, 2130969928, 2130970180,
            2130970201};
    /**
     * styleable8 and styleable124 hold the same six values in the same order. They are still
     * separate arrays, so changing an element of one leaves the other as it was.
     */
    public static int[] styleable8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] styleable9 = {16842960, 16843161};
    public static int[] styleable10 = {16843161, 16843849, 16843850, 16843851};
    /**
     * This is the array that styleable11Index0 through styleable11Index8 point into. The order of
     * its entries is what those fields encode, so reordering it without changing the fields would
     * make each field select a different identifier.
     */
    public static int[] styleable11 = {16842964, 16843919, 16844096, 2130969351, 2130969384, 2130969740, 2130969741,
            2130969742, 2130970242};
    public static int[] styleable12 = {2130970233, 2130970234, 2130970238, 2130970239};
    public static int[] styleable13 = {2130969732, 2130969733, 2130969734};
    public static int[] styleable14 = new int[0];
    public static int[] styleable15 = {16843033, 2130970222, 2130970407, 2130970408};
    public static int[] styleable16 = {16843074, 2130970399, 2130970400, 2130970401};
    public static int[] styleable17 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static int[] styleable18 = {16842804, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130969329,
            2130969330, 2130969331, 2130969332, 2130969334, 2130969335, 2130969336, 2130969337, 2130969355, 2130969424,
            2130969464, 2130969474, 2130969657, 2130969744, 2130970310, 2130970365};
    public static int[] styleable19 = {16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582,
            2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
            2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
            2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610,
            2130968616, 2130968627, 2130968628, 2130968629, 2130968630, 2130968883, 2130968950, 2130968983, 2130968984,
            2130968985, 2130968986, 2130968987, 2130968996, 2130968997, 2130969083, 2130969094, 2130969150, 2130969151,
            2130969152, 2130969154, 2130969155, 2130969156, 2130969157, 2130969182, 2130969184, 2130969206, 2130969239,
            2130969304, 2130969309, 2130969310, 2130969316, 2130969321, 2130969342, 2130969343, 2130969347, 2130969348,
            2130969350, 2130969560, 2130969580, 2130969747, 2130969748, 2130969749, 2130969750, 2130969753, 2130969754,
            2130969755, 2130969756, 2130969757, 2130969758, 2130969759, 2130969760, 2130969761, 2130969978, 2130969979,
            2130969980, 2130970037, 2130970039, 2130970068, 2130970070, 2130970071, 2130970072, 2130970144, 2130970148,
            2130970150, 2130970151, 2130970214, 2130970215, 2130970273, 2130970333, 2130970335, 2130970336, 2130970337,
            2130970339, 2130970340, 2130970341, 2130970342, 2130970353, 2130970354, 2130970427, 2130970428, 2130970430,
            2130970431, 2130970487, 2130970503, 2130970504, 2130970505, 2130970506, 2130970507, 2130970508, 2130970509,
            2130970510, 2130970511, 2130970512};
    /**
     * The 27 entries here correspond to styleable20Index0 through styleable20Index26, the only
     * array in this class whose index fields form an unbroken run of that length, 0 to 26.
     */
    public static int[] styleable20 = {2130968881, 2130968899, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914,
            2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968924,
            2130968925, 2130968926, 2130969563, 2130969564, 2130969656, 2130969842, 2130969846, 2130969940, 2130969944,
            2130970484, 2130970485};
    /**
     * Position 0 of styleable21 holds 16843065 and has no named index. The remaining nine entries
     * match styleable21Index1 to styleable21Index9.
     */
    public static int[] styleable21 = {16843065, 2130969548, 2130969598, 2130969603, 2130969872, 2130970171, 2130970173,
            2130970440, 2130970443, 2130970450};
    public static int[] styleable22 = {2130968625, 2130968908, 2130969351, 2130969405, 2130969406, 2130969407, 2130969408,
            2130969409, 2130969410, 2130969411, 2130969552, 2130969867, 2130969931, 2130969970, 2130969972, 2130969973,
            2130970082};
    public static int[] styleable23 = {16843072, 2130969214, 2130969620, 2130970157, 2130970165};
    /**
     * The order here sets the values of styleable24Index0 through styleable24Index23. Inserting or
     * removing an entry requires shifting every later index field by the same amount.
     */
    public static int[] styleable24 = {16843039, 16843040, 16843840, 2130968908, 2130968936, 2130968937, 2130968938,
            2130968939, 2130968940, 2130968942, 2130968943, 2130968944, 2130968945, 2130969484, 2130969789, 2130969790,
            2130969791, 2130969970, 2130969972, 2130969973, 2130969977, 2130970157, 2130970165, 2130970170};
    public static int[] styleable25 = {2130968634};
    public static int[] styleable26 = {2130970067, 2130970168};
    public static int[] styleable27 = {16843071, 16843072, 2130969008, 2130969009, 2130969010, 2130969013, 2130969014,
            2130969016, 2130969230, 2130969231, 2130969233, 2130969234, 2130969236};
    public static int[] styleable28 = {2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024,
            2130969025, 2130969026, 2130969027, 2130969028};
    public static int[] styleable29 = {16843016, 2130969080, 2130969081, 2130969082};
    /**
     * styleable30 shares some identifiers with styleable24, such as 16843039 at position 4 here
     * and position 0 there. Each array keeps its own positions, which is why separate index fields
     * exist for each.
     */
    public static int[] styleable30 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130969086,
            2130969087, 2130969091, 2130969092, 2130969095, 2130969096, 2130969097, 2130969099, 2130969100, 2130969101,
            2130969102, 2130969103, 2130969104, 2130969105, 2130969110, 2130969111, 2130969112, 2130969114, 2130969129,
            2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969369, 2130969549, 2130969567,
            2130969572, 2130970099, 2130970157, 2130970165, 2130970176, 2130970355, 2130970370};
    public static int[] styleable31 = {2130969085, 2130969106, 2130969107, 2130969108, 2130970154, 2130970202, 2130970204};
    public static int[] styleable32 = {2130969599, 2130969601, 2130969602};
    public static int[] styleable33 = {2130969125, 2130969128};
    public static int[] styleable34 = {2130969126, 2130969820, 2130970155};
    public static int[] styleable35 = {2130969141, 2130969142, 2130969143, 2130969237, 2130969386, 2130969387, 2130969388,
            2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969403, 2130969476, 2130969845, 2130970128,
            2130970130, 2130970243, 2130970410, 2130970412, 2130970413, 2130970420, 2130970423, 2130970426};
    public static int[] styleable36 = {2130969670, 2130969671};
    public static int[] styleable37 = {16843173, 16843551, 16844359, 2130968635, 2130969652};
    public static int[] styleable38 = {16843015, 2130968988, 2130968998, 2130968999};
    /**
     * styleable39, styleable40 and styleable42 share long runs of the same identifiers, but at
     * different offsets. None of them has index fields in this class, so no named position ties
     * them together.
     */
    public static int[] styleable39 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968639, 2130968642,
            2130968930, 2130968931, 2130968932, 2130969078, 2130969219, 2130969220, 2130969328, 2130969440, 2130969441,
            2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450,
            2130969451, 2130969452, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458, 2130969537, 2130969672,
            2130969673, 2130969674, 2130969675, 2130969676, 2130969677, 2130969678, 2130969679, 2130969680, 2130969681,
            2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690,
            2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969699,
            2130969700, 2130969701, 2130969702, 2130969703, 2130969704, 2130969705, 2130969706, 2130969707, 2130969708,
            2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714, 2130969715, 2130969716, 2130969717,
            2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130969724, 2130969725, 2130969726, 2130969727,
            2130969730, 2130969736, 2130969922, 2130969923, 2130969986, 2130970001, 2130970035, 2130970062, 2130970063,
            2130970064, 2130970453, 2130970455, 2130970457, 2130970492};
    public static int[] styleable40 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996,
            16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968930, 2130968931, 2130968932, 2130969078,
            2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969216, 2130969219, 2130969220, 2130969440,
            2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449,
            2130969450, 2130969451, 2130969452, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458, 2130969537,
            2130969664, 2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 2130969677, 2130969678, 2130969679,
            2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688,
            2130969689, 2130969690, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969696, 2130969697,
            2130969698, 2130969699, 2130969700, 2130969701, 2130969702, 2130969703, 2130969704, 2130969705, 2130969706,
            2130969707, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714, 2130969715,
            2130969716, 2130969717, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130969724, 2130969725,
            2130969726, 2130969727, 2130969730, 2130969731, 2130969736};
    public static int[] styleable41 = {2130969222, 2130970007};
    public static int[] styleable42 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968639, 2130968642, 2130968930, 2130968931, 2130968932, 2130969078, 2130969215, 2130969219, 2130969220,
            2130969299, 2130969328, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446,
            2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969454, 2130969455, 2130969456,
            2130969457, 2130969458, 2130969537, 2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 2130969677,
            2130969678, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686,
            2130969687, 2130969688, 2130969689, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969696,
            2130969697, 2130969698, 2130969699, 2130969700, 2130969701, 2130969702, 2130969703, 2130969704, 2130969705,
            2130969706, 2130969707, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969714, 2130969715,
            2130969716, 2130969717, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130969724, 2130969725,
            2130969726, 2130969727, 2130969730, 2130969736, 2130969922, 2130969923, 2130969986, 2130970001, 2130970035,
            2130970064, 2130970455, 2130970457};
    public static int[] styleable43 = {2130969651, 2130970241};
    public static int[] styleable44 = {16842931, 2130969667, 2130969668, 2130969669, 2130969718, 2130969728, 2130969729};
    public static int[] styleable45 = {2130968880, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271,
            2130969273, 2130969274, 2130969275, 2130969869};
    public static int[] styleable46 = {2130968876, 2130968878, 2130968927, 2130969149, 2130969333, 2130969483, 2130970213,
            2130970376};
    /**
     * styleable47 holds only 2130969351. The same identifier is also found in several indexed
     * arrays, such as styleable11, styleable75, styleable100 and styleable121.
     */
    public static int[] styleable47 = {2130969351};
    public static int[] styleable48 = {2130969140, 2130969351, 2130969394, 2130969395, 2130969549, 2130970176, 2130970190};
    public static int[] styleable49 = {2130968934, 2130968935};
    public static int[] styleable50 = {16842766, 2130968908, 2130968909, 2130968949, 2130969351, 2130969369, 2130969412,
            2130969413, 2130969549, 2130969565, 2130969844, 2130970055, 2130970099, 2130970157, 2130970165, 2130970176,
            2130970474};
    /**
     * styleable51 is the single-entry array reached by styleable51Index0 = 0. Its entry equals
     * styleable49[0].
     */
    public static int[] styleable51 = {2130968934};
    public static int[] styleable52 = {2130969637, 2130969745};
    public static int[] styleable53 = {2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471,
            2130969472};
    public static int[] styleable54 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969463, 2130969473,
            2130969474, 2130969475, 2130970462};
    /**
     * styleable55 has three entries matched by styleable55Index0 to styleable55Index2.
     */
    public static int[] styleable55 = {16843017, 16843264, 2130969478};
    public static int[] styleable56 = {16842755, 16842960, 16842961};
    public static int[] styleable57 = {16842755, 16842961};
    public static int[] styleable58 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
            16844048, 16844049, 16844050, 16844051};
    public static int[] styleable59 = {16843173, 16844052};
    public static int[] styleable60 = {2130968637, 2130968946, 2130968970, 2130969238, 2130969260, 2130969587, 2130969588,
            2130969589, 2130969590, 2130969964, 2130970101, 2130970107, 2130970125, 2130970495};
    public static int[] styleable61 = {2130969789, 2130969790, 2130969791, 2130969970, 2130969972, 2130969973, 2130969975,
            2130969977};
    public static int[] styleable62 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130969265, 2130969480, 2130969922, 2130969924, 2130970453,
            2130970455, 2130970457};
    public static int[] styleable63 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130969265, 2130969480, 2130969922, 2130969924, 2130970455, 2130970457, 2130970497,
            2130970498, 2130970499, 2130970500, 2130970501};
    public static int[] styleable64 = {2130969265, 2130969328, 2130969480, 2130969649, 2130969924, 2130969986, 2130969990,
            2130969991, 2130969992, 2130969993, 2130970205, 2130970455};
    public static int[] styleable65 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130969265, 2130969480, 2130969922, 2130969924, 2130970455, 2130970457, 2130970496,
            2130970497, 2130970498, 2130970499, 2130970500};
    public static int[] styleable66 = {2130969480, 2130969924, 2130969925, 2130969926, 2130969945, 2130969947, 2130969948,
            2130970459, 2130970460, 2130970461, 2130970489, 2130970490, 2130970491};
    public static int[] styleable67 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701,
            16843702, 2130968930, 2130968931, 2130968932, 2130969078, 2130969219, 2130969220, 2130969537, 2130969672,
            2130969673, 2130969674, 2130969675, 2130969676, 2130969677, 2130969678, 2130969679, 2130969680, 2130969681,
            2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690,
            2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969699,
            2130969700, 2130969701, 2130969702, 2130969703, 2130969704, 2130969705, 2130969707, 2130969708, 2130969709,
            2130969710, 2130969711, 2130969712, 2130969713, 2130969714, 2130969715, 2130969716, 2130969717, 2130969719,
            2130969720, 2130969721, 2130969722, 2130969723, 2130969724, 2130969725, 2130969726, 2130969727, 2130969730,
            2130969736, 2130969843, 2130969848, 2130969871, 2130969875};
    public static int[] styleable68 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969314, 2130969319,
            2130969849, 2130970174};
    public static int[] styleable69 = {16842931, 16842996, 16842997, 16843137};
    /**
     * styleable70's three entries correspond to styleable70Index0 through styleable70Index2.
     */
    public static int[] styleable70 = {2130969596, 2130969600, 2130970449};
    public static int[] styleable71 = {16843436, 16843437};
    public static int[] styleable72 = {2130968901, 2130968902, 2130968903, 2130968904, 2130968908};
    public static int[] styleable73 = {2130969792, 2130969793, 2130969794, 2130969795, 2130969796, 2130969797};
    /**
     * styleable74 matches styleable74Index0 to styleable74Index6, one field per entry.
     */
    public static int[] styleable74 = {16843296, 16843916, 2130969341, 2130970197, 2130970198, 2130970199, 2130970200};
    /**
     * styleable75 is the array read through the styleable75 index fields. Positions 17 and 18,
     * holding 2130970157 and 2130970165, have no field there.
     */
    public static int[] styleable75 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968908,
            2130968909, 2130969248, 2130969351, 2130969566, 2130969568, 2130969569, 2130969570, 2130969573, 2130969574,
            2130970099, 2130970157, 2130970165, 2130970244, 2130970245, 2130970425};
    public static int[] styleable76 = {16842766, 2130969084, 2130970154, 2130970204};
    /**
     * styleable77's entries at positions 0 and 6 have no named index, while the other nine do.
     */
    public static int[] styleable77 = {16843277, 2130968908, 2130969278, 2130969279, 2130969280, 2130969281, 2130969938,
            2130970069, 2130970513, 2130970514, 2130970515};
    public static int[] styleable78 = {16843191, 16843192, 16843193, 16843194, 2130969618, 2130969630, 2130969631,
            2130969638, 2130969639, 2130969644};
    public static int[] styleable79 = {16843237, 2130969012, 2130969086, 2130969088, 2130969089, 2130969090, 2130969091,
            2130970099, 2130970157, 2130970165, 2130970235, 2130970244, 2130970245};
    /**
     * styleable80 has no field for position 5, which holds 2130968998. That identifier is also
     * position 0 of styleable83 and is named there by styleable83Index0.
     */
    public static int[] styleable80 = {16843015, 2130968988, 2130968990, 2130968992, 2130968993, 2130968998, 2130969077,
            2130969093, 2130969372, 2130969380, 2130970477};
    public static int[] styleable81 = {2130970236, 2130970237};
    public static int[] styleable82 = {2130969315, 2130969317, 2130969318, 2130969320, 2130969658};
    public static int[] styleable83 = {2130968998, 2130970477};
    public static int[] styleable84 = {2130970157, 2130970165};
    public static int[] styleable85 = {2130970380, 2130970381, 2130970382, 2130970383, 2130970444, 2130970445, 2130970446};
    /**
     * Only position 0 differs between styleable86 and styleable87, so their index fields share the
     * same values and the same targets at positions 1 and 2.
     */
    public static int[] styleable86 = {16843958, 16844159, 2130969744};
    public static int[] styleable87 = {16842804, 16844159, 2130969744};
    public static int[] styleable88 = {2130968908, 2130969127, 2130969650};
    public static int[] styleable89 = {2130969764, 2130969766, 2130969931, 2130970253, 2130970411};
    public static int[] styleable90 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static int[] styleable91 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
            16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968636, 2130969223,
            2130969573, 2130969574, 2130969943, 2130970172, 2130970433};
    public static int[] styleable92 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130970053,
            2130970246};
    public static int[] styleable93 = {2130969876, 2130969877, 2130969878, 2130969879, 2130969880, 2130969881};
    public static int[] styleable94 = {2130968639, 2130968642, 2130969328, 2130969921, 2130969923, 2130969986, 2130970062,
            2130970063, 2130970064, 2130970455};
    public static int[] styleable95 = {2130969946, 2130969949};
    public static int[] styleable96 = {2130968646, 2130969262, 2130969664, 2130969882, 2130969922, 2130970177};
    public static int[] styleable97 = {2130969284, 2130969665};
    public static int[] styleable98 = {2130970307, 2130970308, 2130970309};
    public static int[] styleable99 = {16843093, 16843097, 16843173, 2130969788, 2130970157};
    /**
     * styleable100 is fully covered by its sixteen index fields, from styleable100Index0 = 0 to
     * styleable100Index15 = 15.
     */
    public static int[] styleable100 = {2130968615, 2130968908, 2130969351, 2130969616, 2130969617, 2130969622,
            2130969623, 2130969627, 2130969628, 2130969629, 2130969641, 2130969642, 2130969643, 2130969644, 2130969655,
            2130969866};
    public static int[] styleable101 = {2130969540, 2130969625, 2130969868, 2130969970, 2130969975, 2130969977,
            2130970157, 2130970165};
    public static int[] styleable102 = {16842931, 16842964, 16842973, 16843039, 2130968952, 2130969317, 2130969318,
            2130969339, 2130969351, 2130969540, 2130969617, 2130969619, 2130969621, 2130969622, 2130969623, 2130969624,
            2130969629, 2130969630, 2130969631, 2130969632, 2130969633, 2130969634, 2130969635, 2130969636, 2130969640,
            2130969642, 2130969644, 2130969645, 2130969866, 2130970157, 2130970165, 2130970247, 2130970248, 2130970249,
            2130970250, 2130970434};
    public static int[] styleable103 = {2130969124, 2130970306};
    public static int[] styleable104 = {2130968882, 2130969325, 2130969326, 2130969327, 2130969743, 2130969839,
            2130969847, 2130969927, 2130969936, 2130969951, 2130970100, 2130970217, 2130970218, 2130970219, 2130970220,
            2130970221, 2130970435, 2130970436, 2130970437};
    public static int[] styleable105 = {16843126, 16843465, 2130969963};
    public static int[] styleable106 = {2130970232};
    public static int[] styleable107 = {16842972, 16843551, 2130969706, 2130969922, 2130970492};
    public static int[] styleable108 = {2130969820};
    public static int[] styleable109 = {2130969873, 2130970482};
    public static int[] styleable110 = {2130969969, 2130969976};
    /**
     * Of styleable111's twelve entries, only the first has a field, styleable111Index0. The other
     * eleven positions are reachable only by literal.
     */
    public static int[] styleable111 = {16842948, 16842987, 16842993, 2130969417, 2130969418, 2130969419, 2130969420,
            2130969421, 2130969666, 2130970096, 2130970212, 2130970223};
    public static int[] styleable112 = {2130969608};
    public static int[] styleable113 = {2130968941};
    public static int[] styleable114 = {16842804, 16843087, 16843088, 2130968908, 2130969285, 2130969287, 2130969351,
            2130969477, 2130969550, 2130969931, 2130970244, 2130970245, 2130970409};
    public static int[] styleable115 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968640,
            2130968641, 2130968884, 2130968897, 2130968908, 2130969129, 2130969213, 2130969286, 2130969485, 2130969540,
            2130969550, 2130969575, 2130969663, 2130970065, 2130970066, 2130970136, 2130970137, 2130970143, 2130970251,
            2130970262, 2130970476, 2130970493};
    /**
     * styleable116's ten entries run from 2130969243 to 2130969253 and skip 2130969248. The
     * styleable116Index fields count positions within the array, not the gap in values.
     */
    public static int[] styleable116 = {2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969249,
            2130969250, 2130969251, 2130969252, 2130969253};
    public static int[] styleable117 = {2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235,
            2130969236, 2130970157, 2130970165, 2130970244, 2130970245};
    /**
     * styleable118 begins with the same three identifiers as styleable24, and position 3 holds
     * 2130968908 in both. Even so, the two arrays have separate index fields.
     */
    public static int[] styleable118 = {16843039, 16843040, 16843840, 2130968908, 2130968936, 2130969242, 2130970157,
            2130970165};
    /**
     * styleable119's thirty entries are named by styleable119Index0 and styleable119Index2 to
     * styleable119Index29. Position 1, holding 16842788, is left for literal access.
     */
    public static int[] styleable119 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969538, 2130969539,
            2130969653, 2130969654, 2130969874, 2130970377, 2130970378, 2130970379, 2130970384, 2130970385, 2130970386,
            2130970390, 2130970391, 2130970396, 2130970397, 2130970398, 2130970402, 2130970403, 2130970404, 2130970440,
            2130970441, 2130970442, 2130970447, 2130970448, 2130970449};
    public static int[] styleable120 = {2130970209, 2130970210, 2130970211};
    public static int[] styleable121 = {16843039, 2130968612, 2130968643, 2130968905, 2130968908, 2130968909, 2130969351,
            2130969840, 2130970157, 2130970165};
    public static int[] styleable122 = {16842930, 16843126, 16843131, 16843362, 2130970038};
    public static int[] styleable123 = {16842960, 2130969221};
    public static int[] styleable124 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] styleable125 = {16843161};
    public static int[] styleable126 = {2130969293};
    public static int[] styleable127 = {16843044, 16843045, 16843074, 2130970179, 2130970216, 2130970269, 2130970270,
            2130970274, 2130970387, 2130970388, 2130970389, 2130970439, 2130970451, 2130970452};
    public static int[] styleable128 = {2130970477};
    public static int[] styleable129 = {16842754, 16842994, 16843087};
    public static int[] styleable130 = {2130970277, 2130970278, 2130970279, 2130970280, 2130970281, 2130970282,
            2130970283, 2130970284, 2130970285, 2130970286, 2130970287, 2130970288, 2130970289, 2130970290, 2130970291,
            2130970292, 2130970293, 2130970294, 2130970295, 2130970296, 2130970297, 2130970298, 2130970300, 2130970301,
            2130970303, 2130970304, 2130970305};
    /**
     * styleable131 is read through its index fields at positions 0 to 10, 12 and 14.
     */
    public static int[] styleable131 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
            16843107, 16843108, 16843692, 16844165, 2130969464, 2130969474, 2130970310, 2130970365};
    public static int[] styleable132 = {2130970360};
    /**
     * The 74 entries here must keep their order, because styleable133Index0 to styleable133Index73
     * hard-code every named position, and the two unnamed ones at 62 and 63 sit between them.
     */
    public static int[] styleable133 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968957,
            2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966,
            2130968967, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969263, 2130969264,
            2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969373,
            2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969381, 2130969382, 2130969385, 2130969544,
            2130969545, 2130969546, 2130969547, 2130969556, 2130969557, 2130969558, 2130969559, 2130969981, 2130969982,
            2130969983, 2130969984, 2130969985, 2130970004, 2130970005, 2130970006, 2130970050, 2130970051, 2130970052,
            2130970157, 2130970165, 2130970225, 2130970226, 2130970227, 2130970228, 2130970229, 2130970230, 2130970231,
            2130970259, 2130970260, 2130970261};
    public static int[] styleable134 = {16842804, 2130969367, 2130969368};
    public static int[] styleable135 = {16842927, 16843072, 2130968989, 2130969138, 2130969139, 2130969224, 2130969225,
            2130969226, 2130969227, 2130969228, 2130969229, 2130969763, 2130969765, 2130969841, 2130969866, 2130969929,
            2130969930, 2130970038, 2130970252, 2130970254, 2130970255, 2130970410, 2130970414, 2130970415, 2130970416,
            2130970417, 2130970418, 2130970419, 2130970421, 2130970422};
    /**
     * styleable136 is fully named by styleable136Index0 through styleable136Index8.
     */
    public static int[] styleable136 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968908,
            2130970175};
    public static int[] styleable137 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130970453};
    public static int[] styleable138 = {16842960, 2130968890, 2130969217, 2130969218, 2130969345, 2130969665, 2130969919,
            2130969986, 2130970224, 2130970454, 2130970456};
    public static int[] styleable139 = {2130969221, 2130970078, 2130970079, 2130970080, 2130970081};
    public static int[] styleable140 = {16842752, 16842970, 2130969971, 2130969974, 2130970375};
    public static int[] styleable141 = {16842964, 2130968908, 2130968909};
    public static int[] styleable142 = {16842948};
    /**
     * styleable143 is the last array in the class. It holds three entries, and no index fields
     * point into it.
     */
    public static int[] styleable143 = {16842960, 16842994, 16842995};
}
