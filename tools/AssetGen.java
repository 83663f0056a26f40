/*
 * Turns three text tables into game asset files. Each SHEETS line becomes a PNG atlas with .spr,
 * .ani and .cbm files. Each LAYOUTS line becomes a .ui file whose textures are written as further
 * sheets, and each SOUNDS name becomes a WAV. main parses tokens into Look frames with seq (or
 * tiles for the board sheet) and hands each list of sequences to sheet, which packs, paints and
 * serializes them; layout reuses seq and sheet for its textures. All binary output is built in le
 * buffers and saved through write, which tallies each extension in the shared counts map that main
 * prints last; main must set font before anything is painted.
 */
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.*;
import java.nio.file.*;
import java.util.*;
import java.util.List;
import javax.imageio.ImageIO;

/**
 * Writes the placeholder assets the game loads: every .spr/.ani/.cbm/.png sheet and .ui layout
 * under src/main/assets (KR and EN folders) and the R.raw sounds under src/main/res/raw.
 * Run from the project root: java tools/AssetGen.java
 * Formats are those read by app.sprite.SpriteAnimation.load and SpriteSheet.load (ints little-endian).
 *
 * Sheet table: "path WxH seq..." (XX in the path = KR and EN). Each seq token is
 * [N*][prefixes]label[/frames]: N* repeats it, '#k' in the label is the sequence number + k,
 * '%k' the frame number + k, '_' a space, '|' separates frame labels. Prefixes: ! button
 * (frame 1 pressed), ? toggle off/on, ^ toggle on/off, - greyed, 0 digits 0-9, ~ full-frame
 * background, = dim overlay, . no text, o circle, @ tile colour, % dark (for light code text).
 * Layout table: "folder/name flowY sprite..." with sprites P:title panel, V:l:t:r:b list clip,
 * B:word button, T/U:word toggle (frame 0 off / on), S:word image, I:n:f:label[:WxH] and
 * J:n:f:label[@anim] (button) with their own texture, A:n:w:h[:label] dark text anchor, D digit,
 * Rk:w:h:label texture k (list cell) with no sprite; N* repeats, a leading _ hides the sprite.
 */
public class AssetGen {
    /**
     * Each line holds a path without extension, the frame size, and sequence tokens. The sheet's
     * file stem is the text after the last slash, and the stem plus ".png" must fit in 20
     * characters or sheet throws.
     */
    static final String SHEETS = """
        b_logo/logo 400x200 Cookie_Crush_Saga
        b_background/intro 720x1280 ~Cookie_Crush_Saga
        back 64x64 Back
        b_main/gameUI9 100x100 !Menu
        b_main/gameUI10 120x80 UI_10
        b_main/gameUI11 120x80 UI_11
        b_logo/Splash1 240x80 Terms ?Agree|Agreed !View !Confirm -Confirm
        b_main/gameUI1 120x80 UI_1
        b_main/gameUI2 120x80 UI_2
        b_main/pet 90x90 No_pet 4*Pet_#1
        b_main/character 160x200 2*Char_#1/2
        b_main/gameUI3 120x80 UI_3
        b_objects/shild 80x80 oShield
        b_stage/map1 720x1280 ~Map_1
        b_stage/map2 720x1280 ~Map_2
        b_stage/map3 720x1280 ~Map_3
        b_stage/map4 720x1280 ~Map_4
        b_stage/btn60 60x60 60*o#1
        b_stage/btn120 60x60 60*o#61
        b_stage/btn180 60x60 60*o#121
        b_stage/btn60c 60x60 60*-o#1
        b_stage/btn120c 60x60 60*-o#61
        b_stage/btn180c 60x60 60*-o#121
        b_stage/map_arrow 100x70 !Up !Down
        b_stage/map_star 120x40 !No_star !\u2605 !\u2605\u2605 !\u2605\u2605\u2605 !\u2605\u2605\u2605\u2605 !-Locked
        b_stage/social 100x100 Social
        b_topbtn/p_topbtn 190x70 !Juice !Star !Ruby
        b_topbtn/p_topbtn_n1 24x34 0 :
        b_topbtn/p_topbtn_n2 24x34 0
        b_topbtn/p_topbtn_n3 24x34 0
        b_stage/s_start_UI_B 500x200 Stage_Start
        b_stage/user_85 85x85 User
        b_stage/user_60 60x60 User
        b_objects/c_object1 68x68 TILES
        b_objects/top_object 78x40 3*Top_#0
        b_objects/object2_78 78x78 .Cell .Light .Dark
        b_effect2/effect1 80x80 6*.o/4
        b_effect2/effect2 48x48 20*.o/6
        b_effect2/effect3 60x60 2*.o/4
        b_effect2/effect4 60x60 3*.o/2
        b_effect2/effect5 40x40 6*@
        b_effect2/effect6 30x30 3*./2
        b_objects/hint 70x70 oHint
        b_objects/c_object2 78x78 .Cell .Cell 7*U#2
        b_main/gameUI_n 30x42 0
        b_main/gameUI7 200x60 Moves Time
        b_main/gameUI_n2 30x42 0
        b_main/gameUI5 120x80 UI_5
        b_main/gameUI4 120x120 !Skill
        b_main/gameUI8 44x44 -oOFF oON
        b_skills/skill4 100x100 2*Skill_4_C#1
        b_skills/skill3 300x300 2*Skill_C#1
        b_skills/rageTrail 200x300 Trail
        b_skills/skillBG 720x1280 =
        b_objects/mon1 80x80 Idle/3 Act/3 Bomb/3 Open/3
        b_objects/mon2 80x80 Mon_2/3 Mon_2_Act/3 Mon_2_Bomb/3 Mon_2_Open/3
        b_objects/mon3 80x80 Mon_3/3 Mon_3_Act/3 Mon_3_Bomb/3 Mon_3_Open/3
        b_objects/mon4 80x80 Mon_4/3 Mon_4_Act/3 Mon_4_Bomb/3 Mon_4_Open/3
        b_objects/mon5 80x80 Mon_5/3 Mon_5_Act/3 Mon_5_Bomb/3 Mon_5_Open/3
        b_stage/BTNmenu 100x100 !Oven !Ranking !Inbox !Facebook !Weekly
        b_stage/set_btn 100x100 !Setup !Leaders !Awards
        b_objects/monhp_bar 200x24 -HP Bar
        b_objects/mon5hp 200x24 -HP Bar
        b_objects/mon4hp 200x24 -HP Bar
        b_objects/s_counter 80x80 Count
        b_logo_XX/Splash3 720x1280 ~Terms
        b_logo_XX/Splash2 280x90 !Start !Facebook
        b_pause_XX/bg_black 720x1280 =
        b_pet_XX/petCard1 400x500 Pet_Card
        b_clearfail_XX/clear2 300x120 Clear \u2605 \u2605\u2605 \u2605\u2605\u2605
        b_ready_XX/readyUI_n 30x42 0
        b_top10_XX/top2 300x100 Top_10
        b_top10_XX/top3 300x100 Top_3
        b_oven_XX/oven2 200x200 Oven
        b_oven_XX/oven5 400x400 Oven_Pet
        b_tuto_XX/tu1 560x280 Tip_stage_1
        b_tuto_XX/tu2 560x280 Tip_stage_2
        b_tuto_XX/tu4 560x280 Tip_stage_4
        b_tuto_XX/tu5 560x280 Tip_stage_5
        b_tuto_XX/tu6 560x280 Tip_stage_6
        b_tuto_XX/tu7 560x280 Tip_stage_7
        b_tuto_XX/tu8 560x280 Tip_stage_8
        b_tuto_XX/tu15 560x280 Tip_stage_15
        b_tuto_XX/tu20 560x280 Tip_stage_20
        b_message_XX/m_message2 260x130 6*Msg_#0 7*.Gift
        b_message_XX/msg2 110x90 ^New|Read
        b_ready_XX/readyUI4 120x80 Ready
        b_skills_XX/skill1 600x200 2*Skill_1_C#1
        b_skills_XX/skill2 600x200 2*Skill_2_C#1
        b_ranking_XX/rank_box 56x40 100*#1
        b_main_XX/gameUI6 300x100 2*!Cancel UI_6_2
        b_main/gameUI_item 110x80 !Item_0 !Hammer_10 !Item_2 !Hit_20
        """;
    /**
     * Each line holds folder/name, the y at which auto-placed sprites start, and sprite tokens.
     * main rewrites "b_note/noteUI_ui" to "b_note_KR/noteUI_ui.ui" and "b_note_EN/noteUI_ui.ui".
     */
    static final String LAYOUTS = """
        b_note/noteUI_ui 330 P:Notice B:Cancel B:OK A:6:480:200:Note_#0
        b_note/creditUI 330 P:Credits B:Close B:OK
        b_hint/hintUI 330 P:Hints B:Close B:Prev B:Next B:Close I:12:1:Page_#1:320x240
        b_setting/setting_ui 330 P:Settings B:Close U:Sound U:Music B:Reset B:Credits B:Exit A:1:440:80
        b_shop/juiceUI 330 P:Juice_Shop B:Close B:Buy_10 B:Buy_20 B:Buy_40 B:Buy_80
        b_juice/juiceUI_ui 330 P:Out_of_Juice B:Close B:Buy_10 B:Video
        b_shop/rubyUI 330 P:Ruby_Shop B:Close B:Buy_1 B:Buy_2 B:Buy_3 B:Buy_4 B:Buy_5 B:Ruby
        b_message/m_message_ui 1030 V:40:233:680:1000 R1:620:154:.Row B:Close
        b_ranking/rankingUI 1030 V:40:317:680:1000 R1:620:154:.Row B:Close A:1:520:60 R3:222:150:.Card 10*_S:Info 3*_T:Boost_#1
        b_ready/readyUI_ui 150 V:20:1030:700:1180 R1:620:154:.Row B:Close B:Character B:Pet B:Pet_2 I:2:2:Char_#1|Char_#1_\u2605 2*I:5:1:Item_#0 3*S:Info B:Help B:Buy T:Boost_1 T:Boost_2 T:Boost_3 4*I:1:6:Stars_%0/5 J:4:2:Start@2 3*D R3:222:150:.Card
        b_top10/top_ui 330 P:Top_10 B:OK B:Next
        b_charsel/charsel_ui 330 P:Characters B:Close B:Char_1 B:Char_2 3*I:2:1:Char_#1
        b_pet/petsel_ui 330 P:Pets B:Close 4*I:5:1:Pet_#0 4*J:6:2:Lv_#0 4*I:14:1:x#0
        b_pet/petTxt_ui 330 P:Pet B:Close J:4:2:OK A:4:440:200:Pet_#0 I:6:1:Lv_#0 I:14:1:x#0
        b_help/help_ui 330 P:Help B:Close B:OK
        b_oven/oven_ui 330 P:Oven B:Close B:Spin_8000 B:Spin_25 S:Oven I:1:8:Wheel_%1
        b_pause/pauseUI 330 P:Pause B:Close J:4:2:Resume@2 B:Help U:Sound U:Music B:Map
        b_clearfail/clear_ui 330 P:Stage_Clear B:Close B:OK I:2:1:Char_#1 S:Score S:Bonus 9*D
        b_clearfail/fail1UI 330 P:Continue? B:Give_up B:Continue J:2:3:Give_up|Give_up|Char_#1 I:2:3:Char_#1 S:Stars 6*D
        b_clearfail/fail_ui 330 P:Stage_Failed B:Close B:OK J:2:3:Give_up|Give_up|Char_#1 I:2:3:Char_#1 S:Stars 6*D
        b_charsel/test_ui 330 S:Test
        """;
    /**
     * main writes the last two names here (stage1, map) as two-second music loops; every earlier
     * name becomes a short effect.
     */
    static final String SOUNDS = "e_attack e_back click e_damage e_end e_gogo e_intro e_item_cross e_item_hp e_loser fusion"
        + " e_oven_pet e_oven_start e_pop3 e_pop4 e_star e_start swap e_winner e_wow block block_ex pop_ex1 pop_ex2"
        + " pop_ex3 pop1 pop2 pop3 block2 block3 match_ex1 match_ex2 fusion1 fusion2 stage1 map";
    /**
     * For '@' tokens this is indexed by sequence number mod 6; in tiles it is indexed by piece
     * family.
     */
    static final int[] TILE = {0xE53935, 0xFDD835, 0x43A047, 0x1E88E5, 0x8E24AA, 0x26C6DA};
    /**
     * Fixed colours for a button's pressed frame, the on and off toggle frames (OFF is also the
     * '-' greyed colour), the '%' dark colour, and digit cells.
     */
    static final int PRESSED = 0xFF8F00, ON = 0x66BB6A, OFF = 0xBDBDBD, DARK = 0x4E342E, DIGIT = 0xFFF3C4;
    /**
     * Relative paths, so output lands correctly only when run from the project root.
     */
    static final Path ASSETS = Paths.get("src/main/assets"), RAW = Paths.get("src/main/res/raw");
    static Font font;
    /**
     * A TreeMap, so the final report prints keys in sorted order.
     */
    static final Map<String, Integer> counts = new TreeMap<>();

    /** One frame: size, shape (R rect, C circle, B full frame, O empty), ARGB colour, text, inset. */
    record Look(int w, int h, char shape, int argb, String text, int inset) {}

    public static void main(String[] a) throws Exception {
        // Uses a bold TrueType file if it exists at this path, and otherwise falls back to the
        // logical bold sans-serif font.
        File ttf = new File("/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf");
        font = ttf.exists() ? Font.createFont(Font.TRUETYPE_FONT, ttf) : new Font(Font.SANS_SERIF, Font.BOLD, 12);
        for (String line : SHEETS.strip().split("\n")) {
            // Tokens are split on runs of spaces: t[0] is the path and t[1] is "WxH".
            String[] t = line.trim().split(" +");
            String[] wh = t[1].split("x");
            for (String path : langs(t[0])) {
                List<List<Look>> seqs = new ArrayList<>();
                // A TILES sheet skips this loop, so seqs stays empty and tiles() is used instead.
                // Each repeated copy gets seqs.size() as its sequence number. For example, on the
                // pet line, "No_pet" is 0 and "4*Pet_#1" yields s = 1..4, labelled "Pet 2" to "Pet
                // 5".
                for (int i = 2; i < t.length && !t[2].equals("TILES"); i++)
                    for (String tok : repeat(t[i])) seqs.add(seq(strip(tok), seqs.size(), frames(tok), int_(wh[0]), int_(wh[1]), path));
                sheet(path, t[2].equals("TILES") ? tiles(int_(wh[0])) : seqs);
            }
        }
        // The first slash becomes "_XX/" and ".ui" is appended, so langs yields one KR and one EN
        // path; test_ui is written for KR only.
        for (String line : LAYOUTS.strip().split("\n"))
            for (String path : langs(line.trim().split(" ")[0].replace("/", "_XX/") + ".ui"))
                if (!path.contains("test_ui") || path.contains("_KR")) layout(path, line.trim().split(" +"));
        String[] snd = SOUNDS.split(" ");
        // The third argument is true only for the last two names.
        for (int i = 0; i < snd.length; i++) wav(snd[i], i, i >= snd.length - 2);
        counts.forEach((k, v) -> System.out.println(k + ": " + v));
    }

    static List<String> langs(String p) { return p.contains("XX") ? List.of(p.replace("XX", "KR"), p.replace("XX", "EN")) : List.of(p); }
    static int int_(String s) { return Integer.parseInt(s); }
    /**
     * Expands "N*tok" into N copies of tok. A star with nothing or non-digits before it leaves the
     * token whole.
     */
    static List<String> repeat(String tok) {
        int star = tok.indexOf('*');
        return star > 0 && tok.substring(0, star).matches("\\d+") ? Collections.nCopies(int_(tok.substring(0, star)), tok.substring(star + 1)) : List.of(tok);
    }
    /**
     * Reads only a trailing "/digits" as the frame count, so "Stars_%0/5" gives 5 and "!Up" gives
     * 1.
     */
    static int frames(String tok) { int k = tok.lastIndexOf('/'); return k > 0 && tok.substring(k + 1).matches("\\d+") ? int_(tok.substring(k + 1)) : 1; }
    static String strip(String tok) { return frames(tok) > 1 ? tok.substring(0, tok.lastIndexOf('/')) : tok; }

    /** The frames of sequence s from a token (prefixes, label); colours vary with the sheet name. */
    static List<Look> seq(String spec, int s, int f, int w, int h, String sheet) {
        int p = 0;
        while (p < spec.length() && "!?^-0~=.o@%".indexOf(spec.charAt(p)) >= 0) p++;
        String pre = spec.substring(0, p), label = spec.substring(p).replace('_', ' ');
        List<Look> out = new ArrayList<>();
        // A '0' prefix returns one sequence of ten digit frames "0" to "9", ignoring the label and
        // any other prefix.
        if (pre.contains("0")) { for (int d = 0; d < 10; d++) out.add(new Look(w, h, 'R', DIGIT, "" + d, 1)); return out; }
        // '=' is one full-frame black cell with alpha 0x96, which paint keeps translucent.
        if (pre.contains("=")) return List.of(new Look(w, h, 'B', 0x96000000, "", 0));
        char shape = pre.contains("~") ? 'B' : pre.contains("o") || pre.contains("@") ? 'C' : 'R';
        // '@' beats '-', which beats '%'. Otherwise the colour is a pastel seeded by the sheet
        // path with its language suffix removed, so "b_logo_KR/Splash2" and "b_logo_EN/Splash2"
        // hash as "b_logo/Splash2" and get identical colours.
        int col = pre.contains("@") ? TILE[s % 6] : pre.contains("-") ? OFF : pre.contains("%") ? DARK : pastel(sheet.replaceAll("_(KR|EN)/", "/").hashCode(), s);
        String[] labs = label.split("\\|");
        // Buttons and toggles always get two frames. Otherwise the count is the larger of the /f
        // count and the number of '|' labels: "?Agree|Agreed" gives two, and "Char_#1/2" gives
        // two.
        int n = pre.contains("!") || pre.contains("?") || pre.contains("^") ? 2 : Math.max(f, labs.length);
        for (int i = 0; i < n; i++) {
            // Frames beyond the last '|' label reuse that last label; '.' and '@' frames carry no
            // text.
            String text = pre.contains(".") || pre.contains("@") ? "" : labs[Math.min(i, labs.length - 1)];
            // Only single-label toggles get suffixes: '?' yields " OFF" then " ON", and '^' yields
            // " ON" then " OFF".
            if (labs.length == 1 && (pre.contains("?") || pre.contains("^"))) text += (i == 0) == pre.contains("?") ? " OFF" : " ON";
            // '#k' becomes sequence number plus k and '%k' becomes frame number plus k. For
            // example, "Stars %0/5" over six frames reads "Stars 0/5" to "Stars 5/5".
            text = num(num(text, '#', s), '%', i);
            // A button's frame 1 is PRESSED and toggles use fixed on and off colours. Other
            // multi-frame animations darken frame by frame through shade.
            int c = pre.contains("!") ? (i == 0 ? col : PRESSED) : pre.contains("?") ? (i == 0 ? OFF : ON) : pre.contains("^") ? (i == 0 ? ON : OFF)
                : n > 1 && f > 1 ? shade(col, i, n) : col;
            // Full-frame cells have no inset. For non-button animations the inset grows per frame
            // so the shape shrinks: an 80x80 cell with f = 4 gets insets 1, 5, 9 and 13 (i*80/20 +
            // 1).
            out.add(new Look(w, h, shape, c, text, shape == 'B' ? 0 : 1 + (f > 1 && !pre.contains("!") ? i * Math.min(w, h) / (5 * f) : 0)));
        }
        return out;
    }
    /**
     * Replaces only the first mark that is directly followed by digits, adding v. "Msg #0" with v
     * = 3 becomes "Msg 3", and text with no such mark is returned unchanged.
     */
    static String num(String t, char mark, int v) {
        int k = t.indexOf(mark);
        if (k < 0 || k + 1 >= t.length() || !Character.isDigit(t.charAt(k + 1))) return t;
        int e = k + 1; while (e < t.length() && Character.isDigit(t.charAt(e))) e++;
        return t.substring(0, k) + (v + int_(t.substring(k + 1, e))) + t.substring(e);
    }
    /**
     * Hue starts from the low 16 bits of the seed and steps 0.618 per sequence, so neighbouring
     * sequences differ; saturation and brightness are fixed and alpha is dropped.
     */
    static int pastel(int seed, int s) { return Color.HSBtoRGB(((seed & 0xFFFF) / 65536f + s * 0.618f) % 1f, 0.38f, 0.97f) & 0xFFFFFF; }
    /**
     * Scales each channel by 1 - 0.35*i/n; frame 3 of 4 gets 0.7375 of the base colour.
     */
    static int shade(int rgb, int i, int n) { Color c = new Color(rgb); float k = 1f - 0.35f * i / n; return new Color((int) (c.getRed() * k), (int) (c.getGreen() * k), (int) (c.getBlue() * k)).getRGB() & 0xFFFFFF; }

    /** c_object1: 319 board-piece sequences (CookieBoard.34 code table; families fold by range). */
    static List<List<Look>> tiles(int w) {
        List<List<Look>> out = new ArrayList<>();
        String[] fam = {"B", "U", "R"};
        // Each piece code s gets one square frame. Codes 0-5 are plain circles; codes 7-24 form
        // three families of six, where (s-7)/6 picks the letter B, U or R and the shape R, T or W.
        // For example, s = 14 gives "U" drawn as 'T' in TILE[1]; the later ranges only vary colour
        // and short labels.
        for (int s = 0; s < 319; s++) {
            char shape = 'R'; int c; String t;
            if (s < 6) { shape = 'C'; c = TILE[s]; t = ""; }
            else if (s == 6) { shape = 'C'; c = 0xF5F5F5; t = "SS"; }
            else if (s < 25) { c = TILE[(s - 7) % 6]; t = fam[(s - 7) / 6]; shape = "RTW".charAt((s - 7) / 6); }
            else if (s < 40) { c = 0x9E9E9E; t = "?"; }
            else if (s < 160) { shape = 'C'; c = TILE[(s - 40) / 20]; t = "D"; }
            else if (s < 180) { c = s == 161 ? 0x757575 : 0x8D6E63; t = s == 161 ? "GR" : "BL"; }
            else if (s < 200) { c = 0x5D4037; t = "KK"; }
            else if (s < 235) { c = s == 206 ? 0xF48FB1 : s < 220 ? 0xD7CCC8 : 0xB0BEC5; t = s == 206 ? "PP" : s <= 205 ? "S" + (s - 199) : s < 220 ? "S" : s <= 224 ? "T" + (s - 219) : "T"; }
            else if (s < 254) { c = 0xCE93D8; t = s <= 238 ? "M" + (s - 234) : "M"; }
            else if (s < 275) { boolean l = s == 257 || s == 266; c = l ? 0xAED581 : 0xA1887F; t = (l ? "L" : "B") + (s < 264 ? "0" : "1"); }
            else if (s < 290) { c = s == 275 ? 0xFFD54F : s == 276 ? 0x81C784 : 0xFFAB91; t = s == 275 ? "DG" : s == 276 ? "GG" : s <= 280 ? "F" + "rlud".charAt(s - 277) : "F"; }
            else if (s < 311) { c = 0x90A4AE; t = s == 304 ? "UT" : s == 307 ? "UP" : "U"; }
            else if (s < 315) { c = 0xEF9A9A; t = s == 313 ? "dr" : "X"; }
            else { shape = s == 316 ? 'R' : 'O'; c = 0x9E9E9E; t = s == 316 ? "?" : ""; }
            // T and W bars are drawn by paint at fixed proportions, so they take no inset; other
            // pieces get 2.
            int in = shape == 'T' || shape == 'W' ? 0 : 2;
            out.add(List.of(new Look(w, w, shape, c, t, in)));
        }
        return out;
    }

    /** Writes NAME.spr, NAME.ani (plain form), an empty NAME.cbm and the PNG it names. */
    static void sheet(String path, List<List<Look>> seqs) throws IOException {
        List<Look> frames = new ArrayList<>();
        // Frames are deduplicated by record equality, so equal Looks share one atlas cell and the
        // .ani refers to them by index.
        seqs.forEach(q -> q.forEach(l -> { if (!frames.contains(l)) frames.add(l); }));
        // Rows are 512 wide, or 1024 once any frame exceeds 256, and never narrower than the
        // widest frame.
        int maxW = frames.stream().mapToInt(Look::w).max().orElse(1), rowW = Math.max(maxW, maxW > 256 ? 1024 : 512);
        int[][] at = new int[frames.size()][];
        int x = 0, y = 0, rowH = 0, imgW = 0;
        for (int i = 0; i < frames.size(); i++) {
            Look l = frames.get(i);
            // Shelf packing with a 2-pixel gap: a frame that would pass the row width starts a new
            // row below the tallest cell so far.
            if (x + l.w() > rowW) { x = 0; y += rowH + 2; rowH = 0; }
            at[i] = new int[]{x, y};
            // imgW tracks the right edge without the trailing gap, and the image height is the
            // last row's bottom.
            x += l.w() + 2; rowH = Math.max(rowH, l.h()); imgW = Math.max(imgW, x - 2);
        }
        BufferedImage img = new BufferedImage(imgW, y + rowH, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        // Text antialiasing is turned off here.
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        for (int i = 0; i < frames.size(); i++) paint(g, at[i][0], at[i][1], frames.get(i));
        g.dispose();
        String base = path.substring(path.lastIndexOf('/') + 1).replace(".spr", ""), png = base + ".png";
        // The .spr header stores the PNG name in a fixed 20-byte zero-padded field.
        if (png.length() > 20) throw new IllegalStateException("name too long: " + png);
        Path dir = ASSETS.resolve(path).getParent();
        Files.createDirectories(dir);
        ImageIO.write(img, "png", dir.resolve(png).toFile());
        // The .spr holds the name, the frame count, then per frame left, top, right and bottom
        // with inclusive right and bottom: 24 + 16 bytes per frame.
        ByteBuffer spr = le(24 + 16 * frames.size());
        spr.put(Arrays.copyOf(png.getBytes("US-ASCII"), 20)).putInt(frames.size());
        for (int i = 0; i < frames.size(); i++)
            spr.putInt(at[i][0]).putInt(at[i][1]).putInt(at[i][0] + frames.get(i).w() - 1).putInt(at[i][1] + frames.get(i).h() - 1);
        int n = seqs.stream().mapToInt(List::size).sum();
        // The .ani holds the total entry count, then per entry the atlas index and an offset of
        // minus half the size (centring the frame), then the sequence count.
        ByteBuffer ani = le(8 + 12 * n + 8 * seqs.size()).putInt(n);
        for (List<Look> q : seqs) for (Look l : q) ani.putInt(frames.indexOf(l)).putInt(-l.w() / 2).putInt(-l.h() / 2);
        ani.putInt(seqs.size());
        int start = 0;
        // Each sequence is stored as (frame count, first entry); sizes 2 and 2 give (2,0) and
        // (2,2).
        for (List<Look> q : seqs) { ani.putInt(q.size()).putInt(start); start += q.size(); }
        write(dir.resolve(base + ".spr"), spr.array());
        write(dir.resolve(base + ".ani"), ani.array());
        write(dir.resolve(base + ".cbm"), new byte[0]);
        // The PNG goes through ImageIO rather than write, so it is counted here.
        counts.merge("png", 1, Integer::sum);
    }

    static void paint(Graphics2D g, int x, int y, Look l) {
        // Shape 'O' leaves its cell empty.
        if (l.shape() == 'O') return;
        int in = l.inset(), w = l.w() - 2 * in, h = l.h() - 2 * in;
        // A colour with a zero alpha byte is made opaque, so plain RGB constants draw solid while
        // 0x96000000 keeps its alpha.
        g.setColor(new Color(l.argb() >>> 24 == 0 ? l.argb() | 0xFF000000 : l.argb(), true));
        switch (l.shape()) {
            case 'C' -> g.fillOval(x + in, y + in, w, h);
            case 'B' -> g.fillRect(x, y, l.w(), l.h());
            // 'T' is a vertical bar and 'W' a horizontal one, 28/50 of the side and centred. At 68
            // wide, the T bar starts at x+14 and is 38 wide.
            case 'T' -> g.fillRect(x + l.w() * 11 / 50, y + 2, l.w() * 28 / 50, l.h() - 4);
            case 'W' -> g.fillRect(x + 2, y + l.h() * 11 / 50, l.w() - 4, l.h() * 28 / 50);
            default -> g.fillRoundRect(x + in, y + in, w, h, Math.min(w, h) / 4, Math.min(w, h) / 4);
        }
        if (l.text().isEmpty()) return;
        // Stars are swapped for '*' when the font cannot display the whole text.
        String t = font.canDisplayUpTo(l.text()) < 0 ? l.text() : l.text().replace('\u2605', '*');
        float size = l.h() >= 200 ? 40 : Math.min(l.h() * 0.6f, 30);
        FontMetrics fm;
        // Starts at 40 pt for frames 200 or more tall, otherwise 60% of the height capped at 30
        // (64 tall gives 30). It shrinks a point at a time until the text fits 86% of the width or
        // the size reaches 7.
        do { g.setFont(font.deriveFont(size)); fm = g.getFontMetrics(); size -= 1; } while (fm.stringWidth(t) > l.w() * 0.86 && size > 7);
        Color c = new Color(l.argb());
        // Luma with weights 299/587/114: above 150 the text is drawn dark, otherwise light.
        boolean light = (c.getRed() * 299 + c.getGreen() * 587 + c.getBlue() * 114) / 1000 > 150;
        g.setColor(light ? new Color(0x2B1B10) : new Color(0xFFF5E0));
        // Tall frames put text 16 pixels below the top; others centre it vertically.
        int ty = l.h() >= 200 ? y + 16 + fm.getAscent() : y + (l.h() - fm.getHeight()) / 2 + fm.getAscent();
        g.drawString(t, x + (l.w() - fm.stringWidth(t)) / 2, ty);
    }

    /** A .ui layout: one group (type 0) whose k-th sprite has linkIndex k; textures in its folder. */
    static void layout(String path, String[] t) throws IOException {
        // For example, "b_note_KR/noteUI_ui.ui" gives dir "b_note_KR" and name "noteUI_ui.ui".
        String dir = path.substring(0, path.indexOf('/')), name = path.substring(path.indexOf('/') + 1);
        List<String> toks = new ArrayList<>();
        for (int i = 2; i < t.length; i++) toks.addAll(repeat(t[i]));
        // Texture 0 collects the sequences of P, V, B, T, U and S tokens. R tokens claim their
        // given index first, and I, J, A and D tokens take the lowest free index later.
        Map<Integer, List<List<Look>>> tex = new TreeMap<>();
        Map<String, Integer> own = new HashMap<>();
        List<List<Look>> shared = new ArrayList<>();
        tex.put(0, shared);
        for (String k : toks) if (k.matches("R\\d+:.*")) { String[] r = k.split(":");
            // "R1:620:154:.Row" makes texture 1 one 620x154 textless sequence, coloured using k as
            // its sequence number.
            tex.put(int_(r[0].substring(1)), List.of(seq(r[3], int_(r[0].substring(1)), 1, int_(r[1]), int_(r[2]), path))); }
        List<int[]> sprites = new ArrayList<>();
        // The auto-placement cursor starts at x 80 and at the line's flowY.
        int cx = 80, cy = int_(t[1]), rowH = 0;
        for (String k : toks) {
            if (k.matches("R\\d+:.*")) continue;
            boolean hidden = k.startsWith("_");
            String[] f = (hidden ? k.substring(1) : k).split(":");
            String label = f.length > 1 ? f[f.length - 1] : "";
            int state = 0, anim = 0, texIdx = 0, x = -1, y = -1;
            List<List<Look>> seqs = new ArrayList<>();
            // si is the index this token's first sequence will take in texture 0, and it varies
            // the pastel colour.
            int si = shared.size();
            // Own textures are seeded by path plus token, so equal tokens in different layouts
            // differ in colour.
            String key = String.join(":", f), seed = path + key;
            switch (f[0]) {
                // The panel is 600x760, centred on the 720x1280 screen.
                case "P" -> { seqs.add(seq(label, 0, 1, 600, 760, path)); x = 360; y = 640; }
                // Bounds are inclusive: "V:40:233:680:1000" gives 641x768 centred at (360, 617).
                case "V" -> { int l = int_(f[1]), tp = int_(f[2]), w = int_(f[3]) - l + 1, h = int_(f[4]) - tp + 1;
                    seqs.add(seq(".List", si, 1, w, h, path)); x = l + w / 2; y = tp + h / 2; }
                case "B" -> { seqs.add(seq("!" + label, si, 1, 170, 64, path)); state = 2; }
                // A T toggle's first frame reads OFF and a U toggle's reads ON; both take state 1,
                // while buttons take 2.
                case "T", "U" -> { seqs.add(seq((f[0].equals("T") ? "?" : "^") + label, 0, 1, 170, 64, path)); state = 1; }
                case "S" -> seqs.add(seq(label, si, 1, 130, 80, path));
                case "D" -> seqs.add(seq("0", 0, 1, 36, 50, seed));
                // The first sequence is always a textless dark cell; later ones carry the label if
                // one is given. "A:6:480:200:Note_#0" gives a blank, then "Note 1" to "Note 5".
                case "A" -> { for (int s = 0; s < int_(f[1]); s++) seqs.add(seq(s == 0 || f.length < 5 ? "%." : "%" + f[4], s, 1, int_(f[2]), int_(f[3]), seed)); }
                default -> { // I, J: own texture with n sequences of f frames
                    String[] lab = f[3].split("@");
                    // The default size is 170x64 for J and 110x90 for I.
                    String[] wh = f.length > 4 ? f[4].split("x") : new String[]{f[0].equals("J") ? "170" : "110", f[0].equals("J") ? "64" : "90"};
                    boolean button = f[0].equals("J");
                    state = button ? 2 : 0; anim = lab.length > 1 ? int_(lab[1]) : 0;
                    // "@k" makes sequence k the sprite's animation. J with two frames gets '!' so
                    // frame 1 shows pressed, as in "J:4:2:Start@2": four two-frame buttons,
                    // showing sequence 2.
                    for (int s = 0; s < int_(f[1]); s++) seqs.add(seq((button && f[2].equals("2") ? "!" : "") + lab[0], s, int_(f[2]), int_(wh[0]), int_(wh[1]), seed)); }
            }
            if ("PVBTUS".contains(f[0])) { anim = shared.size(); shared.addAll(seqs); }
            else texIdx = own.computeIfAbsent(key, k2 -> { int i = 1; while (tex.containsKey(i)) i++; tex.put(i, seqs); return i; });
            // The first frame of the chosen sequence sets the sprite's size for placement and
            // bounds.
            Look l0 = tex.get(texIdx).get(anim).get(0);
            // Hidden sprites without a position sit at screen centre and leave the flow cursor
            // alone.
            if (x < 0 && hidden) { x = 360; y = 640; }
            if (x < 0) {
                // Rows wrap when a sprite would pass x 640, with 14-pixel gaps.
                if (cx + l0.w() > 640) { cx = 80; cy += rowH + 14; rowH = 0; }
                x = cx + l0.w() / 2; y = cy + l0.h() / 2; cx += l0.w() + 14; rowH = Math.max(rowH, l0.h());
            }
            int left = x - l0.w() / 2, top = y - l0.h() / 2;
            // Eighteen ints, 72 bytes: the texture index, state, the position, the animation
            // index, fixed fields, a visible flag, and inclusive bounds.
            sprites.add(new int[]{texIdx, state, 0, x, y, anim, 0, 0, 0, 100, 0, 100, 100, hidden ? 0 : 1, left, top, left + l0.w() - 1, top + l0.h() - 1});
        }
        // Rejects layouts whose last row ends below y 1270.
        if (cy + rowH > 1270) throw new IllegalStateException(path + " overflows the screen");
        // The size is a texture count, 20 bytes per texture name, 9 bytes of group header, and 72
        // bytes per sprite.
        ByteBuffer ui = le(4 + 20 * tex.size() + 9 + 72 * sprites.size()).putInt(tex.size());
        String stem = name.replace(".ui", "");
        for (int i = 0; i < tex.size(); i++) {
            // Indices must run from 0 without gaps. In rankingUI, R1 and R3 are claimed and the A
            // token takes the free index 2, so all four exist.
            if (!tex.containsKey(i)) throw new IllegalStateException(path + " lacks texture " + i);
            String tn = stem + "_" + i + ".spr";
            if (tn.length() > 20) throw new IllegalStateException("name too long: " + tn);
            ui.put(Arrays.copyOf(tn.getBytes("US-ASCII"), 20));
            // Each texture is written as its own sheet beside the .ui, for example
            // "rankingUI_2.spr".
            sheet(dir + "/" + tn, tex.get(i));
            counts.merge("(of which layout textures)", 1, Integer::sum);
        }
        // The .ui has one group of type 0, followed by its sprite count.
        ui.putInt(1).put((byte) 0).putInt(sprites.size());
        for (int[] s : sprites) for (int v : s) ui.putInt(v);
        write(ASSETS.resolve(path), ui.array());
    }

    /** 16-bit mono PCM WAV: a short decaying tone, or a two-second loop of notes for music. */
    static void wav(String name, int i, boolean music) throws IOException {
        // Effects last 120 to 280 ms depending on i mod 5; i = 2 gives 200 ms, or 3200 samples at
        // 16 kHz.
        int rate = 16000, n = music ? rate * 2 : rate * (120 + 40 * (i % 5)) / 1000;
        ByteBuffer b = le(44 + 2 * n);
        // A 44-byte RIFF header: PCM format 1, one channel, 2 bytes per frame, 16 bits per sample.
        b.put("RIFF".getBytes()).putInt(36 + 2 * n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
            .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(2 * n);
        // Semitone offsets; music spends n/8 samples on each of the eight notes.
        int[] notes = {0, 4, 7, 12, 7, 4, 0, -5};
        double ph = 0;
        for (int k = 0; k < n; k++) {
            // Music starts from 220 Hz, with "map" raised by half; effects sweep up 200 Hz from
            // 300 + 35*i Hz.
            double f = music ? 220 * (name.equals("map") ? 1.5 : 1) * Math.pow(2, notes[k * 8 / n] / 12.0) : 300 + 35 * i + 200.0 * k / n;
            // The music envelope falls from 0.3 to 0.09 within each note and then resets; effects
            // fade linearly from 0.5.
            double env = music ? 0.3 * (1 - (k % (n / 8)) / (double) (n / 8) * 0.7) : 0.5 * (1 - k / (double) n);
            // Phase is accumulated rather than computed from k, so frequency changes stay
            // continuous.
            ph += 2 * Math.PI * f / rate;
            b.putShort((short) (Math.sin(ph) * env * 32767));
        }
        write(RAW.resolve(name + ".wav"), b.array());
    }

    static ByteBuffer le(int n) { return ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN); }
    /**
     * The counts key is the text after the last dot, such as "ani" or "wav".
     */
    static void write(Path p, byte[] b) throws IOException { Files.createDirectories(p.getParent()); Files.write(p, b); counts.merge(p.toString().replaceAll(".*\\.", ""), 1, Integer::sum); }
}
