package net.ixredor.dcspro;

public final class R {
    public static final class array {
        public static final int numBombsNames=0x7f060004;
        public static final int numBombsValues=0x7f060005;
        public static final int numTerroristsNames=0x7f060002;
        public static final int numTerroristsValues=0x7f060003;
        public static final int speedNames=0x7f060000;
        public static final int speedValues=0x7f060001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int btnexit=0x7f020000;
        public static final int btnexit_down=0x7f020001;
        public static final int btnexitselector=0x7f020002;
        public static final int btnmore=0x7f020003;
        public static final int btnmore_down=0x7f020004;
        public static final int btnmoreselector=0x7f020005;
        public static final int btnok=0x7f020006;
        public static final int btnok_down=0x7f020007;
        public static final int btnokselector=0x7f020008;
        public static final int btnoptions=0x7f020009;
        public static final int btnoptions_down=0x7f02000a;
        public static final int btnoptionsselector=0x7f02000b;
        public static final int btnstart=0x7f02000c;
        public static final int btnstart_down=0x7f02000d;
        public static final int btnstartselector=0x7f02000e;
        public static final int ic_launcher=0x7f02000f;
        public static final int launcher_icon=0x7f020010;
        public static final int push_icon=0x7f020011;
        public static final int splash=0x7f020012;
    }
    public static final class id {
        public static final int adView=0x7f080000;
        public static final int btnExit=0x7f08000e;
        public static final int btnMore=0x7f08000c;
        public static final int btnOK=0x7f08001f;
        public static final int btnOptions=0x7f08000d;
        public static final int btnStart=0x7f08000b;
        public static final int buttons_linear_layout=0x7f08000a;
        public static final int dummylinespace=0x7f080010;
        public static final int gamesurfaceview=0x7f080004;
        public static final int hits=0x7f08001d;
        public static final int imageView=0x7f080001;
        public static final int instruction=0x7f08001e;
        public static final int linefive=0x7f080015;
        public static final int linefour=0x7f080014;
        public static final int lineone=0x7f080011;
        public static final int linethree=0x7f080013;
        public static final int linetwo=0x7f080012;
        public static final int loadingText=0x7f080009;
        public static final int loadingtext_start_option_exit_linear_layout=0x7f080008;
        public static final int rLayout=0x7f080003;
        public static final int row1col1=0x7f080019;
        public static final int row2col1=0x7f08001c;
        public static final int table=0x7f080017;
        public static final int tableRow1=0x7f080018;
        public static final int tableRow2=0x7f08001b;
        public static final int textView=0x7f080002;
        public static final int titleresult=0x7f080016;
        public static final int titletext=0x7f08000f;
        public static final int tmessage1=0x7f080006;
        public static final int tmessage2=0x7f080007;
        public static final int totaltargets=0x7f08001a;
        public static final int tstatus=0x7f080005;
    }
    public static final class layout {
        public static final int admob_preference=0x7f030000;
        public static final int airpush_notify=0x7f030001;
        public static final int fadein=0x7f030002;
        public static final int fadeout=0x7f030003;
        public static final int game=0x7f030004;
        public static final int main=0x7f030005;
        public static final int objective=0x7f030006;
        public static final int report=0x7f030007;
    }
    public static final class raw {
        public static final int beep=0x7f050000;
        public static final int bomb_has_been_defused=0x7f050001;
        public static final int bomb_has_been_planted=0x7f050002;
        public static final int click=0x7f050003;
        public static final int collectpresent=0x7f050004;
        public static final int counter_terrorist_win=0x7f050005;
        public static final int deep_house_pulsing_logo=0x7f050006;
        public static final int explosion=0x7f050007;
        public static final int gunshot=0x7f050008;
        public static final int ishit=0x7f050009;
        public static final int squished=0x7f05000a;
        public static final int terrorist_win=0x7f05000b;
    }
    public static final class string {
        public static final int app_name=0x7f070001;
        public static final int hello=0x7f070000;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
