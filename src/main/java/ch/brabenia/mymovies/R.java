package ch.brabenia.mymovies;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f040003;
        public static final int blue=0x7f040002;
        public static final int green=0x7f040001;
        public static final int red=0x7f040000;
        public static final int white=0x7f040004;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int myicon=0x7f020001;
    }
    public static final class id {
        public static final int LinearLayout01=0x7f060020;
        public static final int LinearLayout02=0x7f06001c;
        public static final int LinearLayout03=0x7f06001e;
        public static final int LinearLayout04=0x7f06002b;
        public static final int LinearLayout05=0x7f06001a;
        public static final int LinearLayout06=0x7f060030;
        public static final int LinearLayout07=0x7f06002d;
        public static final int LinearLayout08=0x7f060028;
        public static final int LinearLayout09=0x7f060022;
        public static final int LinearLayout10=0x7f060025;
        public static final int TableLayout1=0x7f060002;
        public static final int TextView01=0x7f060026;
        public static final int TextView02=0x7f060021;
        public static final int TextView03=0x7f06001d;
        public static final int TextView04=0x7f06002c;
        public static final int TextView05=0x7f06001f;
        public static final int TextView06=0x7f06001b;
        public static final int TextView07=0x7f060031;
        public static final int TextView08=0x7f06002e;
        public static final int TextView09=0x7f060029;
        public static final int TextView10=0x7f060023;
        public static final int editText=0x7f060003;
        public static final int ivCover=0x7f06000c;
        public static final int ivOriginalCover=0x7f060001;
        public static final int linearLayout1=0x7f060000;
        public static final int list=0x7f060004;
        public static final int scrollView1=0x7f060019;
        public static final int tableRow1=0x7f06000e;
        public static final int tableRow2=0x7f060011;
        public static final int tableRow3=0x7f060013;
        public static final int tableRow4=0x7f060016;
        public static final int tableRow5=0x7f06000d;
        public static final int textView1=0x7f06000f;
        public static final int textView3=0x7f060012;
        public static final int textView4=0x7f060014;
        public static final int textView5=0x7f060017;
        public static final int tvAge=0x7f06002f;
        public static final int tvCountry=0x7f060027;
        public static final int tvEntrydate=0x7f060032;
        public static final int tvGenres=0x7f060024;
        public static final int tvMovieCinrel=0x7f060018;
        public static final int tvMovieCoverLabel=0x7f06000b;
        public static final int tvMovieDescription=0x7f06000a;
        public static final int tvMovieDescriptionLabel=0x7f060009;
        public static final int tvMovieID=0x7f060010;
        public static final int tvMovieId=0x7f060006;
        public static final int tvMovieIdLabel=0x7f060005;
        public static final int tvMoviePlot=0x7f060015;
        public static final int tvMovieTitle=0x7f060008;
        public static final int tvMovieTitleLabel=0x7f060007;
        public static final int tvPlaytime=0x7f06002a;
    }
    public static final class layout {
        public static final int displaycover=0x7f030000;
        public static final int displaycoverborder=0x7f030001;
        public static final int main=0x7f030002;
        public static final int moviedetails=0x7f030003;
        public static final int moviedetails2=0x7f030004;
        public static final int moviedetails3=0x7f030005;
    }
    public static final class string {
        public static final int age=0x7f050007;
        public static final int app_name=0x7f050001;
        public static final int cinemarelease=0x7f050005;
        public static final int country=0x7f05000a;
        public static final int entrydate=0x7f050006;
        public static final int genres=0x7f050009;
        public static final int hello=0x7f050000;
        public static final int id=0x7f050002;
        public static final int playtime=0x7f050008;
        public static final int plot=0x7f050004;
        public static final int title=0x7f050003;
    }
}
