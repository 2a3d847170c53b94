/*
 * Supplies constant data only, with no methods of its own: int positions named ATTR_ and int
 * arrays named STYLEABLE_ that hold attribute ids. A lookup takes one STYLEABLE_ array, reads the
 * slot that an ATTR_ value names, and gets the id stored there. Which constant goes with which
 * array is settled by the code that indexes, not by anything declared here. The two sets only
 * agree while each array keeps its present order and length, so an edit to either side has to be
 * matched on the other. The arrays are the only state, and every reader shares them.
 */
package app.resources2;

// Styleable attribute indices and the attribute id arrays they index into.
public final class ResourceIds {
    /**
     * Each ATTR_ value is a zero-based slot number, not an id. Because it is a static final int
     * set from a literal, it is a compile-time constant. javac copies the number into every class
     * that reads it, so a changed value takes effect elsewhere only once those classes are
     * recompiled too. Reading one of these constants also does not start initialisation of
     * ResourceIds. A caller that only uses ATTR_ values never causes the STYLEABLE_ arrays to be
     * built.
     */
    public static final int ATTR_A0 = 24;
    public static final int ATTR_A1 = 18;
    /**
     * Declarations run in name order, not value order, so lines next to each other seldom belong
     * to the same array. Here ATTR_A3 is 6, sitting between ATTR_A1 at 18 and ATTR_A4 at 2. Look a
     * constant up by name; its neighbours tell you nothing about it.
     */
    public static final int ATTR_A3 = 6;
    public static final int ATTR_A4 = 2;
    public static final int ATTR_A5 = 3;
    public static final int ATTR_A6 = 20;
    public static final int ATTR_B0 = 25;
    public static final int ATTR_B1 = 19;
    public static final int ATTR_B3 = 7;
    public static final int ATTR_B4 = 3;
    public static final int ATTR_B5 = 4;
    public static final int ATTR_B6 = 21;
    public static final int ATTR_C0 = 26;
    public static final int ATTR_C3 = 8;
    public static final int ATTR_C4 = 4;
    public static final int ATTR_C5 = 5;
    public static final int ATTR_C6 = 22;
    public static final int ATTR_D0 = 27;
    /**
     * The digit in a name does not predict the value. ATTR_D0 is 27 while ATTR_D1 is 0, and
     * ATTR_D3 is 9. Each value has to be read exactly as written, and a new constant cannot be
     * derived by counting from a neighbour.
     */
    public static final int ATTR_D1 = 0;
    public static final int ATTR_D3 = 9;
    public static final int ATTR_D4 = 5;
    public static final int ATTR_D5 = 6;
    public static final int ATTR_D6 = 23;
    public static final int ATTR_E0 = 28;
    public static final int ATTR_E1 = 1;
    public static final int ATTR_E4 = 6;
    public static final int ATTR_E5 = 7;
    public static final int ATTR_E6 = 24;
    public static final int ATTR_F0 = 29;
    public static final int ATTR_F4 = 7;
    public static final int ATTR_F6 = 25;
    /**
     * Many constants share a value: ATTR_G, ATTR_G3, ATTR_I, ATTR_J3 and others are all 0. This is
     * expected, since each indexes its own array. It also means a value cannot be mapped back to a
     * single name. A switch with both case ATTR_G and case ATTR_I would not compile, because the
     * two labels are the same constant 0.
     */
    public static final int ATTR_G = 0;
    public static final int ATTR_G0 = 30;
    public static final int ATTR_G3 = 0;
    public static final int ATTR_G4 = 8;
    public static final int ATTR_G6 = 26;
    public static final int ATTR_H0 = 31;
    public static final int ATTR_H3 = 1;
    public static final int ATTR_H4 = 9;
    public static final int ATTR_H6 = 27;
    public static final int ATTR_I = 0;
    public static final int ATTR_I0 = 32;
    public static final int ATTR_I4 = 10;
    public static final int ATTR_I6 = 28;
    public static final int ATTR_J = 1;
    public static final int ATTR_J0 = 33;
    public static final int ATTR_J3 = 0;
    public static final int ATTR_J4 = 11;
    public static final int ATTR_J6 = 29;
    public static final int ATTR_K = 2;
    public static final int ATTR_K0 = 34;
    public static final int ATTR_K3 = 1;
    public static final int ATTR_K4 = 12;
    public static final int ATTR_K6 = 30;
    public static final int ATTR_L = 3;
    public static final int ATTR_L0 = 35;
    public static final int ATTR_L2 = 0;
    public static final int ATTR_L4 = 13;
    public static final int ATTR_L6 = 31;
    public static final int ATTR_M = 4;
    public static final int ATTR_M0 = 36;
    public static final int ATTR_M3 = 0;
    public static final int ATTR_M4 = 14;
    public static final int ATTR_M5 = 0;
    public static final int ATTR_M6 = 32;
    public static final int ATTR_N = 5;
    public static final int ATTR_N0 = 37;
    public static final int ATTR_N2 = 0;
    public static final int ATTR_N3 = 1;
    public static final int ATTR_N4 = 15;
    public static final int ATTR_N6 = 33;
    public static final int ATTR_O = 6;
    public static final int ATTR_O0 = 39;
    public static final int ATTR_O2 = 1;
    public static final int ATTR_O4 = 16;
    public static final int ATTR_O6 = 34;
    public static final int ATTR_P = 7;
    public static final int ATTR_P0 = 40;
    public static final int ATTR_P2 = 2;
    public static final int ATTR_P3 = 0;
    public static final int ATTR_P4 = 17;
    public static final int ATTR_P6 = 35;
    public static final int ATTR_Q = 8;
    public static final int ATTR_Q0 = 41;
    public static final int ATTR_Q2 = 3;
    public static final int ATTR_Q3 = 1;
    public static final int ATTR_Q4 = 18;
    public static final int ATTR_Q5 = 0;
    public static final int ATTR_Q6 = 36;
    public static final int ATTR_R = 9;
    public static final int ATTR_R1 = 0;
    public static final int ATTR_R2 = 4;
    public static final int ATTR_R3 = 2;
    public static final int ATTR_R4 = 19;
    public static final int ATTR_R5 = 1;
    public static final int ATTR_R6 = 37;
    public static final int ATTR_S = 10;
    /**
     * ATTR_S0 and ATTR_c0 are both 0, and ATTR_T0 and ATTR_d0 are both 1. Equal numbers in
     * different names carry no link. Changing one of them leaves the other untouched and must be
     * matched only against the array that name is used with.
     */
    public static final int ATTR_S0 = 0;
    public static final int ATTR_S1 = 1;
    public static final int ATTR_S2 = 5;
    public static final int ATTR_S4 = 20;
    public static final int ATTR_S5 = 2;
    public static final int ATTR_S6 = 38;
    public static final int ATTR_T = 11;
    public static final int ATTR_T0 = 1;
    public static final int ATTR_T2 = 6;
    public static final int ATTR_T3 = 0;
    public static final int ATTR_T5 = 3;
    public static final int ATTR_T6 = 39;
    public static final int ATTR_U = 12;
    public static final int ATTR_U0 = 2;
    public static final int ATTR_U1 = 0;
    public static final int ATTR_U2 = 7;
    public static final int ATTR_U3 = 1;
    public static final int ATTR_U5 = 4;
    public static final int ATTR_U6 = 40;
    public static final int ATTR_V = 13;
    public static final int ATTR_V0 = 3;
    public static final int ATTR_V1 = 1;
    public static final int ATTR_V2 = 8;
    public static final int ATTR_V3 = 2;
    public static final int ATTR_V5 = 5;
    public static final int ATTR_V6 = 41;
    public static final int ATTR_W = 14;
    public static final int ATTR_W0 = 4;
    public static final int ATTR_W1 = 2;
    public static final int ATTR_W2 = 9;
    public static final int ATTR_W5 = 6;
    public static final int ATTR_W6 = 42;
    public static final int ATTR_X = 15;
    public static final int ATTR_X0 = 5;
    public static final int ATTR_X1 = 3;
    public static final int ATTR_X2 = 10;
    public static final int ATTR_X5 = 7;
    public static final int ATTR_X6 = 43;
    public static final int ATTR_Y = 16;
    public static final int ATTR_Y0 = 6;
    public static final int ATTR_Y1 = 4;
    public static final int ATTR_Y2 = 11;
    public static final int ATTR_Y3 = 0;
    public static final int ATTR_Y5 = 8;
    public static final int ATTR_Y6 = 44;
    public static final int ATTR_Z1 = 5;
    public static final int ATTR_Z2 = 12;
    public static final int ATTR_Z3 = 1;
    public static final int ATTR_Z4 = 0;
    public static final int ATTR_Z5 = 9;
    public static final int ATTR_Z6 = 45;
    public static final int ATTR_a2 = 6;
    public static final int ATTR_a3 = 13;
    public static final int ATTR_a4 = 2;
    public static final int ATTR_a6 = 10;
    /**
     * A constant is usable only with an array longer than its value, because Java arrays index
     * from 0 to length minus 1. ATTR_a7 = 46 needs at least 47 entries. Arrays here of that size
     * include STYLEABLE_D2 with 76 entries and STYLEABLE_f6 with 65. Against a shorter array such
     * as STYLEABLE_A, with 22 entries, the read throws ArrayIndexOutOfBoundsException instead of
     * returning a wrong id.
     */
    public static final int ATTR_a7 = 46;
    public static final int ATTR_b1 = 0;
    public static final int ATTR_b2 = 7;
    public static final int ATTR_b3 = 14;
    public static final int ATTR_b6 = 12;
    public static final int ATTR_b7 = 47;
    public static final int ATTR_c0 = 0;
    public static final int ATTR_c1 = 1;
    public static final int ATTR_c2 = 8;
    public static final int ATTR_c3 = 15;
    public static final int ATTR_c6 = 14;
    public static final int ATTR_c7 = 48;
    public static final int ATTR_d0 = 1;
    public static final int ATTR_d2 = 9;
    public static final int ATTR_d3 = 16;
    public static final int ATTR_d7 = 49;
    public static final int ATTR_e0 = 2;
    public static final int ATTR_e1 = 0;
    public static final int ATTR_e2 = 10;
    public static final int ATTR_e3 = 19;
    public static final int ATTR_e5 = 0;
    public static final int ATTR_e6 = 0;
    public static final int ATTR_e7 = 50;
    public static final int ATTR_f0 = 3;
    public static final int ATTR_f1 = 1;
    public static final int ATTR_f2 = 11;
    public static final int ATTR_f3 = 20;
    public static final int ATTR_f7 = 51;
    public static final int ATTR_g0 = 4;
    public static final int ATTR_g1 = 2;
    public static final int ATTR_g2 = 12;
    public static final int ATTR_g5 = 0;
    public static final int ATTR_g6 = 0;
    public static final int ATTR_g7 = 52;
    public static final int ATTR_h0 = 5;
    public static final int ATTR_h2 = 15;
    public static final int ATTR_h3 = 0;
    public static final int ATTR_h6 = 1;
    public static final int ATTR_h7 = 53;
    public static final int ATTR_i0 = 6;
    public static final int ATTR_i1 = 0;
    public static final int ATTR_i2 = 16;
    public static final int ATTR_i3 = 1;
    public static final int ATTR_i6 = 2;
    public static final int ATTR_i7 = 54;
    public static final int ATTR_j0 = 7;
    public static final int ATTR_j1 = 1;
    public static final int ATTR_j3 = 2;
    public static final int ATTR_j5 = 0;
    public static final int ATTR_j6 = 3;
    public static final int ATTR_j7 = 57;
    public static final int ATTR_k0 = 8;
    public static final int ATTR_k1 = 2;
    public static final int ATTR_k2 = 0;
    public static final int ATTR_k5 = 1;
    public static final int ATTR_k6 = 4;
    public static final int ATTR_k7 = 58;
    public static final int ATTR_l = 0;
    public static final int ATTR_l0 = 9;
    public static final int ATTR_l1 = 3;
    public static final int ATTR_l3 = 1;
    public static final int ATTR_l4 = 0;
    public static final int ATTR_l5 = 2;
    public static final int ATTR_l6 = 5;
    public static final int ATTR_l7 = 59;
    public static final int ATTR_m = 1;
    public static final int ATTR_m0 = 10;
    public static final int ATTR_m1 = 4;
    public static final int ATTR_m2 = 0;
    public static final int ATTR_m3 = 2;
    public static final int ATTR_m4 = 1;
    public static final int ATTR_m5 = 3;
    public static final int ATTR_m6 = 6;
    public static final int ATTR_m7 = 60;
    public static final int ATTR_n = 2;
    public static final int ATTR_n0 = 11;
    public static final int ATTR_n1 = 5;
    public static final int ATTR_n2 = 1;
    public static final int ATTR_n3 = 3;
    public static final int ATTR_n4 = 2;
    public static final int ATTR_n5 = 4;
    public static final int ATTR_n6 = 7;
    public static final int ATTR_n7 = 61;
    public static final int ATTR_o = 3;
    public static final int ATTR_o0 = 12;
    public static final int ATTR_o1 = 6;
    public static final int ATTR_o3 = 4;
    public static final int ATTR_o4 = 3;
    public static final int ATTR_o5 = 5;
    public static final int ATTR_o6 = 8;
    public static final int ATTR_o7 = 62;
    public static final int ATTR_p = 4;
    public static final int ATTR_p0 = 13;
    public static final int ATTR_p1 = 7;
    public static final int ATTR_p3 = 6;
    public static final int ATTR_p4 = 4;
    public static final int ATTR_p5 = 6;
    public static final int ATTR_p6 = 9;
    public static final int ATTR_p7 = 63;
    public static final int ATTR_q = 5;
    public static final int ATTR_q0 = 14;
    public static final int ATTR_q1 = 8;
    public static final int ATTR_q3 = 7;
    public static final int ATTR_q4 = 5;
    public static final int ATTR_q5 = 7;
    public static final int ATTR_q6 = 10;
    /**
     * ATTR_q7 = 64 is the largest value among all the ATTR_ constants, and none is below 0, so
     * every position here lies in 0 to 64. Any array read with 64 needs 65 or more entries.
     * STYLEABLE_f6, at exactly 65, would hold it in its final slot.
     */
    public static final int ATTR_q7 = 64;
    public static final int ATTR_r = 6;
    public static final int ATTR_r0 = 15;
    public static final int ATTR_r1 = 9;
    public static final int ATTR_r2 = 0;
    public static final int ATTR_r3 = 8;
    public static final int ATTR_r4 = 6;
    public static final int ATTR_r5 = 8;
    public static final int ATTR_r6 = 11;
    public static final int ATTR_s = 7;
    public static final int ATTR_s0 = 16;
    public static final int ATTR_s1 = 10;
    public static final int ATTR_s2 = 1;
    public static final int ATTR_s3 = 9;
    public static final int ATTR_s4 = 7;
    public static final int ATTR_s5 = 9;
    public static final int ATTR_s6 = 12;
    public static final int ATTR_s7 = 0;
    public static final int ATTR_t0 = 17;
    public static final int ATTR_t1 = 11;
    public static final int ATTR_t2 = 2;
    public static final int ATTR_t4 = 8;
    public static final int ATTR_t6 = 13;
    public static final int ATTR_t7 = 1;
    public static final int ATTR_u0 = 18;
    public static final int ATTR_u1 = 12;
    public static final int ATTR_u3 = 0;
    public static final int ATTR_u4 = 9;
    public static final int ATTR_u6 = 14;
    public static final int ATTR_u7 = 2;
    public static final int ATTR_v = 0;
    public static final int ATTR_v0 = 19;
    public static final int ATTR_v1 = 13;
    public static final int ATTR_v3 = 1;
    public static final int ATTR_v4 = 10;
    public static final int ATTR_v6 = 15;
    public static final int ATTR_w = 1;
    public static final int ATTR_w0 = 20;
    public static final int ATTR_w1 = 14;
    public static final int ATTR_w3 = 2;
    public static final int ATTR_w6 = 16;
    public static final int ATTR_x0 = 21;
    public static final int ATTR_x1 = 15;
    public static final int ATTR_x3 = 3;
    public static final int ATTR_x5 = 0;
    public static final int ATTR_x6 = 17;
    public static final int ATTR_y0 = 22;
    public static final int ATTR_y1 = 16;
    public static final int ATTR_y3 = 4;
    public static final int ATTR_y4 = 0;
    public static final int ATTR_y5 = 1;
    public static final int ATTR_y6 = 18;
    public static final int ATTR_z0 = 23;
    public static final int ATTR_z1 = 17;
    public static final int ATTR_z3 = 5;
    public static final int ATTR_z4 = 1;
    public static final int ATTR_z5 = 2;
    /**
     * ATTR_z6 = 19 closes the position constants. Adding a constant means picking the slot from
     * the target array's current order; for example, the fifth entry of an array is slot 4. A slot
     * must then be revisited whenever entries before it in that array are added or removed.
     */
    public static final int ATTR_z6 = 19;
    /**
     * The STYLEABLE_ arrays are built when ResourceIds is first initialised, for example on the
     * first read of any array field. This array has 22 entries, so valid slots are 0 to 21, and
     * its ids ascend from 16842804. Inserting or removing an entry shifts every later slot by one.
     * Any ATTR_ value pointing past that spot into this array would then fetch a different id
     * without any error.
     */
    public static final int[] STYLEABLE_A = new int[]{16842804, 2130968635, 2130968636, 2130968637, 2130968638, 2130968639, 2130969003, 2130969004, 2130969005, 2130969006, 2130969008, 2130969009, 2130969010, 2130969011, 2130969025, 2130969068, 2130969090, 2130969099, 2130969195, 2130969282, 2130969611, 2130969645};
    /**
     * Twelve entries, so slots 0 to 11. The same id can appear in several arrays at different
     * slots: 2130969103 is third here and first in STYLEABLE_C2. A slot number is therefore only
     * meaningful together with the array it was taken from.
     */
    public static final int[] STYLEABLE_A2 = new int[]{2130968952, 2130969002, 2130969103, 2130969188, 2130969381, 2130969424, 2130969426, 2130969427, 2130969428, 2130969429, 2130969529, 2130969710};
    /**
     * A final array field fixes only the reference, not the elements. A write such as
     * STYLEABLE_A7[0] = v would change what every reader in the process sees from then on. The
     * positions and ids only stay in step if the contents are left as declared.
     */
    public static final int[] STYLEABLE_A7 = new int[]{16842752, 16842970, 2130969410, 2130969413, 2130969655};
    /**
     * By far the longest array in the class. It starts with two ids from the lower numeric range,
     * 16842839 and 16842926, and continues with the higher range in ascending order. With this
     * many entries, one insertion near the front moves the slots of well over a hundred later ids.
     */
    public static final int[] STYLEABLE_B = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968614, 2130968615, 2130968616, 2130968617, 2130968618, 2130968634, 2130968677, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968705, 2130968706, 2130968787, 2130968796, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855, 2130968862, 2130968863, 2130968871, 2130968899, 2130968982, 2130968983, 2130968984, 2130968988, 2130968990, 2130969013, 2130969014, 2130969016, 2130969017, 2130969018, 2130969127, 2130969144, 2130969285, 2130969286, 2130969287, 2130969288, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969416, 2130969417, 2130969418, 2130969438, 2130969440, 2130969467, 2130969469, 2130969470, 2130969471, 2130969501, 2130969502, 2130969503, 2130969504, 2130969537, 2130969538, 2130969578, 2130969622, 2130969624, 2130969625, 2130969626, 2130969628, 2130969629, 2130969630, 2130969631, 2130969639, 2130969640, 2130969689, 2130969690, 2130969691, 2130969692, 2130969724, 2130969757, 2130969758, 2130969759, 2130969760, 2130969761, 2130969762, 2130969763, 2130969764, 2130969765, 2130969766};
    public static final int[] STYLEABLE_B2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968952, 2130969103, 2130969379, 2130969381, 2130969710, 2130969712, 2130969732, 2130969733, 2130969734, 2130969735, 2130969736};
    /**
     * Three entries, slots 0 to 2. Its last two ids, 2130968650 and 2130968651, also sit at slots
     * 1 and 2 of STYLEABLE_T1. So the same slot numbers happen to reach the same ids in both
     * arrays, but only while both keep their current order.
     */
    public static final int[] STYLEABLE_B7 = new int[]{16842964, 2130968650, 2130968651};
    public static final int[] STYLEABLE_C = new int[]{2130968642, 2130968652, 2130968654, 2130969129, 2130969333, 2130969395, 2130969723};
    public static final int[] STYLEABLE_C1 = new int[]{2130969203, 2130969204};
    public static final int[] STYLEABLE_C2 = new int[]{2130969103, 2130969381, 2130969382, 2130969383, 2130969398, 2130969400, 2130969401, 2130969714, 2130969715, 2130969716, 2130969726, 2130969727, 2130969728};
    /**
     * A single entry, so 0 is the only slot that reads it; 1 or higher throws
     * ArrayIndexOutOfBoundsException. The same id, 16842948, is also first in STYLEABLE_D2,
     * STYLEABLE_H1 and STYLEABLE_c5.
     */
    public static final int[] STYLEABLE_C7 = new int[]{16842948};
    public static final int[] STYLEABLE_D = new int[]{16843065, 2130969118, 2130969151, 2130969345, 2130969516, 2130969518, 2130969700, 2130969703, 2130969705};
    /**
     * 76 entries, slots 0 to 75. It opens with nine lower-range ids and then has a long run of
     * higher-range ids increasing by one, from 2130969208 to 2130969241. Inside such a run, slot
     * and id move together. For example, 2130969208 is at slot 16 and 2130969209 at slot 17.
     */
    public static final int[] STYLEABLE_D2 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968656, 2130968657, 2130968658, 2130968783, 2130968879, 2130968880, 2130969109, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969270, 2130969277, 2130969334, 2130969338, 2130969344, 2130969349};
    public static final int[] STYLEABLE_D7 = new int[]{16842960, 16842994, 16842995};
    public static final int[] STYLEABLE_E = new int[]{2130968650, 2130969022, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969121, 2130969409, 2130969411, 2130969412};
    public static final int[] STYLEABLE_E2 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968987, 2130968989, 2130969339, 2130969519};
    public static final int[] STYLEABLE_E3 = new int[]{16843237, 2130968768, 2130968790, 2130968792, 2130968793, 2130968794, 2130969483, 2130969510, 2130969513, 2130969556, 2130969563, 2130969564};
    /**
     * One entry, 2130969165, at slot 0. Several other arrays here also hold one id each, such as
     * STYLEABLE_C7, STYLEABLE_I5, STYLEABLE_Z and STYLEABLE_Y4, and for all of them 0 is the only
     * valid slot.
     */
    public static final int[] STYLEABLE_F = new int[]{2130969165};
    public static final int[] STYLEABLE_F1 = new int[]{16843173, 16843551, 16844359, 2130968621, 2130969191};
    public static final int[] STYLEABLE_F2 = new int[]{16842931, 16842996, 16842997, 16843137};
    /**
     * Same two ids in the same order as STYLEABLE_I3, but declared as a separate array object.
     * Arrays.equals on the two returns true, while == returns false. Editing one array leaves the
     * other as it was.
     */
    public static final int[] STYLEABLE_F3 = new int[]{2130968707, 2130969721};
    public static final int[] STYLEABLE_F5 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969439};
    public static final int[] STYLEABLE_G1 = new int[]{16843015, 2130968700, 2130968707, 2130968708};
    public static final int[] STYLEABLE_G2 = new int[]{2130969149, 2130969153};
    public static final int[] STYLEABLE_G5 = new int[]{16842960, 2130968881};
    /**
     * 18 entries, slots 0 to 17. The pair 2130969510 and 2130969513 sits at slots 16 and 17 here,
     * but at slots 0 and 1 in STYLEABLE_L3 and at 13 and 14 in STYLEABLE_T1. A slot valid for one
     * of these arrays cannot be carried over to another.
     */
    public static final int[] STYLEABLE_H = new int[]{16843039, 16843840, 2130968650, 2130968661, 2130968662, 2130968663, 2130968664, 2130968665, 2130968667, 2130968668, 2130968669, 2130969107, 2130969409, 2130969411, 2130969412, 2130969415, 2130969510, 2130969513};
    public static final int[] STYLEABLE_H1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968624, 2130968625, 2130968656, 2130968657, 2130968658, 2130968783, 2130968879, 2130968880, 2130969002, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969109, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969270, 2130969277, 2130969379, 2130969380, 2130969424, 2130969431, 2130969436, 2130969461, 2130969462, 2130969463, 2130969708, 2130969710, 2130969712, 2130969729};
    public static final int[] STYLEABLE_H2 = new int[]{16843436, 16843437};
    /**
     * Holds the same six ids, in the same order, as STYLEABLE_h. The two are still distinct array
     * objects, so a change to one is not reflected in the other.
     */
    public static final int[] STYLEABLE_H5 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_I1 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968656, 2130968657, 2130968658, 2130968783, 2130968821, 2130968822, 2130968823, 2130968824, 2130968825, 2130968876, 2130968879, 2130968880, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969109, 2130969197, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969270, 2130969271, 2130969277};
    public static final int[] STYLEABLE_I2 = new int[]{2130968643, 2130968644, 2130968645, 2130968646};
    public static final int[] STYLEABLE_I3 = new int[]{2130968707, 2130969721};
    /**
     * One entry, 16843161. The same id is at slot 1 of STYLEABLE_i and at slot 0 of STYLEABLE_j.
     * Finding an id therefore needs both the array and the slot, never the slot alone.
     */
    public static final int[] STYLEABLE_I5 = new int[]{16843161};
    public static final int[] STYLEABLE_J1 = new int[]{2130968882, 2130969435};
    public static final int[] STYLEABLE_J2 = new int[]{2130969302, 2130969303, 2130969304, 2130969305, 2130969306};
    public static final int[] STYLEABLE_J5 = new int[]{2130968978};
    public static final int[] STYLEABLE_K1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968624, 2130968625, 2130968656, 2130968657, 2130968658, 2130968783, 2130968875, 2130968879, 2130968880, 2130968981, 2130969002, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969109, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969250, 2130969251, 2130969252, 2130969253, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969270, 2130969277, 2130969379, 2130969380, 2130969424, 2130969431, 2130969436, 2130969463, 2130969710, 2130969712};
    public static final int[] STYLEABLE_K2 = new int[]{16843296};
    public static final int[] STYLEABLE_K5 = new int[]{16843044, 16843045, 16843074, 2130969522, 2130969539, 2130969576, 2130969577, 2130969579, 2130969663, 2130969664, 2130969665, 2130969699, 2130969706, 2130969707};
    public static final int[] STYLEABLE_L1 = new int[]{2130969190, 2130969559};
    /**
     * Two entries, slots 0 and 1, holding the pair that recurs at various positions in
     * STYLEABLE_H, STYLEABLE_T1, STYLEABLE_b0, STYLEABLE_f6 and others.
     */
    public static final int[] STYLEABLE_L3 = new int[]{2130969510, 2130969513};
    public static final int[] STYLEABLE_L5 = new int[]{2130969721};
    public static final int[] STYLEABLE_M1 = new int[]{16842931, 2130969200, 2130969201, 2130969202, 2130969254, 2130969268, 2130969269};
    public static final int[] STYLEABLE_M2 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968650, 2130968651, 2130968906, 2130969022, 2130969131, 2130969133, 2130969134, 2130969135, 2130969137, 2130969138, 2130969483, 2130969510, 2130969513, 2130969563, 2130969564};
    public static final int[] STYLEABLE_N1 = new int[]{2130968632, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968968, 2130968969, 2130968970, 2130969343};
    public static final int[] STYLEABLE_N5 = new int[]{16842754, 16842994, 16843087};
    public static final int[] STYLEABLE_O1 = new int[]{2130968630, 2130968631, 2130968655, 2130968848, 2130969007, 2130969106, 2130969536, 2130969657};
    public static final int[] STYLEABLE_O3 = new int[]{16843958, 16844159, 2130969282};
    /**
     * 26 entries, slots 0 to 25, almost all in one ascending run starting at 2130969580. Slot 0
     * holds 2130969580 and slot 22 holds 2130969602.
     */
    public static final int[] STYLEABLE_O5 = new int[]{2130969580, 2130969581, 2130969582, 2130969583, 2130969584, 2130969585, 2130969586, 2130969587, 2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596, 2130969597, 2130969598, 2130969599, 2130969600, 2130969601, 2130969602, 2130969604, 2130969605, 2130969606};
    public static final int[] STYLEABLE_P1 = new int[]{2130968844, 2130969022, 2130969053, 2130969119, 2130969520, 2130969525};
    /**
     * Sixteen entries, slots 0 to 15: twelve lower-range ids followed by four higher-range ones.
     * The last four ids, 2130969090, 2130969099, 2130969611 and 2130969645, also end STYLEABLE_A,
     * at slots 16, 17, 20 and 21 there versus 12 to 15 here.
     */
    public static final int[] STYLEABLE_P5 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969090, 2130969099, 2130969611, 2130969645};
    public static final int[] STYLEABLE_Q1 = new int[]{2130968659, 2130968660};
    public static final int[] STYLEABLE_R0 = new int[]{2130968789, 2130968809, 2130968810, 2130968811, 2130969506, 2130969527, 2130969528};
    public static final int[] STYLEABLE_S3 = new int[]{16842804, 16844159, 2130969282};
    /**
     * Seventeen entries, slots 0 to 16. It starts with the lower-range id 16842766, which also
     * opens STYLEABLE_b4, STYLEABLE_f6 and STYLEABLE_u5 and is second in STYLEABLE_c4.
     */
    public static final int[] STYLEABLE_T1 = new int[]{16842766, 2130968650, 2130968651, 2130968676, 2130969022, 2130969035, 2130969061, 2130969062, 2130969119, 2130969130, 2130969335, 2130969446, 2130969483, 2130969510, 2130969513, 2130969520, 2130969719};
    public static final int[] STYLEABLE_T4 = new int[]{2130968827, 2130969607};
    /**
     * Nineteen entries, slots 0 to 18, all from the higher range. Slot 0 is 2130968633 and slot 18
     * is 2130969698.
     */
    public static final int[] STYLEABLE_U4 = new int[]{2130968633, 2130968998, 2130968999, 2130969000, 2130969281, 2130969330, 2130969337, 2130969384, 2130969392, 2130969404, 2130969484, 2130969540, 2130969541, 2130969542, 2130969543, 2130969544, 2130969696, 2130969697, 2130969698};
    public static final int[] STYLEABLE_V4 = new int[]{16843126, 16843465, 2130969406};
    public static final int[] STYLEABLE_W3 = new int[]{2130968832, 2130969189};
    public static final int[] STYLEABLE_W4 = new int[]{2130969553};
    public static final int[] STYLEABLE_X3 = new int[]{2130969388, 2130969568, 2130969676};
    public static final int[] STYLEABLE_X4 = new int[]{16842972, 16843551, 2130969242, 2130969379, 2130969729};
    public static final int[] STYLEABLE_Y4 = new int[]{2130969325};
    /**
     * One entry, slot 0 only. Reading STYLEABLE_Z[1] throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] STYLEABLE_Z = new int[]{2130968620};
    public static final int[] STYLEABLE_Z0 = new int[]{2130969152, 2130969154, 2130969156};
    /**
     * 29 entries, slots 0 to 28. The ids 2130968884 to 2130968889 fill slots 3 to 8 here, while
     * the same six ids fill slots 5 to 10 of STYLEABLE_v7. This is another case where a shared id
     * does not share a slot.
     */
    public static final int[] STYLEABLE_a = new int[]{2130968641, 2130968648, 2130968649, 2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130968959, 2130968986, 2130968987, 2130969022, 2130969113, 2130969120, 2130969127, 2130969128, 2130969131, 2130969150, 2130969172, 2130969300, 2130969389, 2130969439, 2130969448, 2130969449, 2130969567, 2130969571, 2130969675, 2130969687};
    public static final int[] STYLEABLE_a0 = new int[]{16843071, 16843072, 2130968765, 2130968766, 2130968767, 2130968769, 2130968770, 2130968771, 2130968890, 2130968891, 2130968893, 2130968894, 2130968896};
    public static final int[] STYLEABLE_a1 = new int[]{2130968830, 2130968833};
    public static final int[] STYLEABLE_a5 = new int[]{2130969346, 2130969722};
    public static final int[] STYLEABLE_b = new int[]{16842931};
    public static final int[] STYLEABLE_b0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968790, 2130968791, 2130968794, 2130968795, 2130968798, 2130968799, 2130968800, 2130968802, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968813, 2130968814, 2130968815, 2130968817, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130969035, 2130969119, 2130969132, 2130969136, 2130969483, 2130969510, 2130969513, 2130969520, 2130969641, 2130969650};
    public static final int[] STYLEABLE_b4 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] STYLEABLE_b5 = new int[]{2130969408, 2130969414};
    public static final int[] STYLEABLE_c = new int[]{16843071};
    public static final int[] STYLEABLE_c4 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968622, 2130968883, 2130969137, 2130969138, 2130969397, 2130969517, 2130969694};
    public static final int[] STYLEABLE_c5 = new int[]{16842948, 16842987, 16842993, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969199, 2130969481, 2130969535, 2130969546};
    /**
     * An empty array. Its length is 0, so a loop over it runs no times, and any index at all,
     * including 0, throws ArrayIndexOutOfBoundsException. A constant can only ever be paired with
     * this array if nothing reads an element through it.
     */
    public static final int[] STYLEABLE_d = new int[0];
    public static final int[] STYLEABLE_d1 = new int[]{2130968831, 2130969325, 2130969507};
    public static final int[] STYLEABLE_d4 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969445, 2130969565};
    public static final int[] STYLEABLE_d5 = new int[]{2130969159};
    public static final int[] STYLEABLE_d6 = new int[]{2130969643};
    public static final int[] STYLEABLE_e = new int[]{2130968641, 2130968648, 2130968841, 2130969113, 2130969571, 2130969687};
    public static final int[] STYLEABLE_e4 = new int[]{2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355};
    public static final int[] STYLEABLE_f = new int[]{2130969043, 2130969158};
    public static final int[] STYLEABLE_f4 = new int[]{2130968624, 2130968625, 2130969002, 2130969378, 2130969380, 2130969424, 2130969461, 2130969462, 2130969463, 2130969710};
    public static final int[] STYLEABLE_f5 = new int[]{2130968666};
    /**
     * 65 entries, slots 0 to 64, so the largest position value in the class, 64, would be its last
     * slot. Its ids are five lower-range entries followed by higher-range ones in ascending order.
     */
    public static final int[] STYLEABLE_f6 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969045, 2130969114, 2130969115, 2130969116, 2130969117, 2130969123, 2130969124, 2130969125, 2130969126, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969432, 2130969433, 2130969434, 2130969442, 2130969443, 2130969444, 2130969510, 2130969513, 2130969548, 2130969549, 2130969550, 2130969551, 2130969552, 2130969572, 2130969573, 2130969574};
    public static final int[] STYLEABLE_g = new int[]{16842994, 2130968702, 2130968703, 2130969289, 2130969290, 2130969385, 2130969523, 2130969526};
    public static final int[] STYLEABLE_g3 = new int[]{2130968788, 2130969506, 2130969528};
    public static final int[] STYLEABLE_g4 = new int[]{2130969399, 2130969402};
    /**
     * Same contents and order as STYLEABLE_H5, as a separate object.
     */
    public static final int[] STYLEABLE_h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_h1 = new int[]{2130968845, 2130968846, 2130968897, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969055, 2130969101, 2130969336, 2130969496, 2130969498, 2130969561, 2130969675, 2130969677, 2130969678, 2130969688};
    public static final int[] STYLEABLE_h4 = new int[]{2130968628, 2130968951, 2130969197, 2130969356, 2130969379, 2130969521};
    public static final int[] STYLEABLE_h5 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968834, 2130968874, 2130968977, 2130969108, 2130969139, 2130969196, 2130969464, 2130969465, 2130969499, 2130969500, 2130969566, 2130969575, 2130969730};
    public static final int[] STYLEABLE_i = new int[]{16842960, 16843161};
    public static final int[] STYLEABLE_i4 = new int[]{2130968976, 2130969198};
    public static final int[] STYLEABLE_i5 = new int[]{2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968907, 2130968908, 2130968909, 2130968910, 2130968911};
    /**
     * Four entries, slots 0 to 3, all lower-range ids, with 16843161 first.
     */
    public static final int[] STYLEABLE_j = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] STYLEABLE_j2 = new int[]{2130968659};
    public static final int[] STYLEABLE_j4 = new int[]{2130969608, 2130969609, 2130969610};
    public static final int[] STYLEABLE_k = new int[]{16842964, 16843919, 16844096, 2130969022, 2130969044, 2130969279, 2130969280, 2130969560};
    public static final int[] STYLEABLE_k3 = new int[]{16843277, 2130968972, 2130968973, 2130968974, 2130968975, 2130969394, 2130969468, 2130969768, 2130969769, 2130969770};
    public static final int[] STYLEABLE_k4 = new int[]{2130968650, 2130969022, 2130969162, 2130969167, 2130969168, 2130969173, 2130969185, 2130969186, 2130969187, 2130969194, 2130969341};
    public static final int[] STYLEABLE_l2 = new int[]{2130969181, 2130969283};
    public static final int[] STYLEABLE_o2 = new int[]{2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097};
    public static final int[] STYLEABLE_p2 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969089, 2130969098, 2130969099, 2130969100, 2130969717};
    public static final int[] STYLEABLE_q2 = new int[]{16843017, 16843264, 2130969102};
    /**
     * Three entries, slots 0 to 2. 16842804 is first here and also first in STYLEABLE_A,
     * STYLEABLE_S3, STYLEABLE_b0, STYLEABLE_w7 and STYLEABLE_z, so slot 0 reaches the same id in
     * each of them.
     */
    public static final int[] STYLEABLE_r7 = new int[]{16842804, 2130969033, 2130969034};
    public static final int[] STYLEABLE_t = new int[]{2130969554, 2130969555, 2130969557, 2130969558};
    public static final int[] STYLEABLE_t3 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969163, 2130969174, 2130969175, 2130969182, 2130969183, 2130969187};
    public static final int[] STYLEABLE_t5 = new int[]{2130968890, 2130968891, 2130968892, 2130968893, 2130968894, 2130968895, 2130968896, 2130969510, 2130969513, 2130969563, 2130969564};
    public static final int[] STYLEABLE_u = new int[]{2130969275, 2130969276};
    public static final int[] STYLEABLE_u2 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] STYLEABLE_u5 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969110, 2130969111, 2130969192, 2130969193, 2130969658, 2130969659, 2130969660, 2130969661, 2130969662, 2130969666, 2130969667, 2130969668, 2130969672, 2130969700, 2130969701, 2130969702, 2130969704};
    public static final int[] STYLEABLE_v2 = new int[]{16843173, 16844052};
    public static final int[] STYLEABLE_v5 = new int[]{2130969532, 2130969533, 2130969534};
    /**
     * Thirty entries, slots 0 to 29. Removing one of its first two lower-range ids would move all
     * 28 higher-range ids down by one slot.
     */
    public static final int[] STYLEABLE_v7 = new int[]{16842927, 16843072, 2130968701, 2130968842, 2130968843, 2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130969300, 2130969301, 2130969332, 2130969341, 2130969386, 2130969387, 2130969439, 2130969567, 2130969569, 2130969570, 2130969675, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686};
    public static final int[] STYLEABLE_w2 = new int[]{2130968623, 2130968671, 2130968694, 2130968898, 2130968950, 2130969145, 2130969146, 2130969147, 2130969148, 2130969407, 2130969485, 2130969486, 2130969489, 2130969731};
    public static final int[] STYLEABLE_w4 = new int[]{2130969112, 2130969342};
    public static final int[] STYLEABLE_w5 = new int[]{16843039, 2130968612, 2130968626, 2130968647, 2130968650, 2130968651, 2130969022, 2130969331};
    /**
     * Seven entries, slots 0 to 6: six lower-range ids, then 2130968650 at slot 6.
     */
    public static final int[] STYLEABLE_w7 = new int[]{16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968650};
    public static final int[] STYLEABLE_x = new int[]{16843033, 2130969545, 2130969673, 2130969674};
    public static final int[] STYLEABLE_x2 = new int[]{2130969409, 2130969411, 2130969412, 2130969415};
    public static final int[] STYLEABLE_x4 = new int[]{16842964, 16842973, 16843039, 2130969022, 2130969112, 2130969162, 2130969164, 2130969166, 2130969167, 2130969168, 2130969171, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969184, 2130969187, 2130969341, 2130969510, 2130969513};
    public static final int[] STYLEABLE_x7 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969708};
    public static final int[] STYLEABLE_y = new int[]{16843074, 2130969669, 2130969670, 2130969671};
    public static final int[] STYLEABLE_y2 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968952, 2130969103, 2130969379, 2130969381, 2130969708, 2130969710, 2130969712};
    public static final int[] STYLEABLE_y7 = new int[]{16842960, 2130968640, 2130968877, 2130968878, 2130969015, 2130969198, 2130969376, 2130969424, 2130969547, 2130969709, 2130969711};
    /**
     * Seven entries, slots 0 to 6, all from the lower range, starting with 16842804.
     */
    public static final int[] STYLEABLE_z = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] STYLEABLE_z2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968952, 2130969103, 2130969379, 2130969381, 2130969710, 2130969712, 2130969733, 2130969734, 2130969735, 2130969736, 2130969737};
    /**
     * Five entries, slots 0 to 4. Its first id, 2130968881, is also at slot 1 of STYLEABLE_G5.
     */
    public static final int[] STYLEABLE_z7 = new int[]{2130968881, 2130969477, 2130969478, 2130969479, 2130969480};
}
