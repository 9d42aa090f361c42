/*
 * Shows a static About screen: a toolbar whose up arrow closes the activity, and a single TextView
 * filled with a long hardcoded Arabic text about the newspaper, its aims and its department
 * contact numbers, both drawn in the bundled regular Arabic font.
 */
package elvirel.com.alroya.views;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import elvirel.com.alroya.R;

public class About_us extends AppCompatActivity{
    private Typeface tf;
    private Typeface tff;
    /**
     * Toolbar taken from the layout and installed as the support action bar in onCreate.
     */
    private Toolbar mToolbar;
    private TextView des;
    private TextView mTitle;
    /**
     * All setup happens here in one pass: inflate the layout, style and wire the toolbar, then
     * fill the body text; no other lifecycle method is overridden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated first, since every findViewById below looks up views inside
        // it.
        setContentView(R.layout.activity_about_us);
        // The same font files that Utility loads into its static fields are read again here, so
        // this screen does not depend on Utility having been initialised.
        tf = Typeface.createFromAsset(getAssets(), "fonts/dinnextltarabic-regular-webfont.ttf");
        tff = Typeface.createFromAsset(getAssets(), "fonts/dinnextltarabic-bold-webfont.ttf");
        // Initializing Toolbar and setting it as the actionbar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title TextView is looked up inside the toolbar rather than the whole layout, so it
        // must be a child of the toolbar view.
        mTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mTitle.setTypeface(tf);
        // getSupportActionBar only returns the toolbar-backed bar after this call; calling the two
        // display setters before it would hit a null action bar when the theme supplies none.
        setSupportActionBar(mToolbar);
        // Together these two calls show the up arrow as the toolbar's navigation icon.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Tapping the navigation icon finishes this activity, returning the user to whatever
        // screen started it.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The body text is set in code rather than from a string resource, so any change to it
        // means editing this class.
        des = (TextView) findViewById(R.id.des);
        des.setTypeface(tf);
        // The text reads right to left in Arabic: an introduction to the daily paper and its first
        // issue, three numbered aims, a fax number, and then eight numbered departments, each
        // listing the shared phone numbers followed by its own extension numbers. Blank lines and
        // lines holding a single space add the vertical gaps between sections, and the final empty
        // literal only closes the concatenation.
        des.setText(
                "من نحن\n" +
                        "- جريدة الأفق العمانية  :\n" +
                        "\n" +
                        "الأفق جريدة يومية اقتصادية شاملة تصدر في 24 صفحة مقاس \" ستاندرد \" ,وتسعى بشكل طموح لمواكبة التطورات الايجابية التي يعيشها المجتمع العماني ,فالمواطن في حاجة لمعرفة كل ما يدور حوله من خلال معلومة صادقة تقدم له بشكل احترافي وفي قالب أنيق وجذاب .\n" +
                        "\n" +
                        "- الأفق حصيلة عمل دؤوب وجهود واعية يبذلها نخبة من الصحفيين والكتاب العمانيين والعرب بهدف دعم مسيرة التنمية في شتى ربوع هذا الوطن المعطاء ,وتجسيد الازدهار الاقتصادي الذي تعيشه السلطنة ,وتسليط الضوء على النجاحات المتتالية التى تحققها المؤسسات الاقتصادية .\n" +
                        "\n" +
                        "ونطمح لأن تكون إضافة حقيقية لحصيلة القارئ العماني , وأن يكون لها دور فاعل في نشر الثقافة الاقتصادية , وتلبية رغبة المجتمع على اختلاف توجهاتهم الفكرية والثقافية في الإلمام بكل ما تشهده السلطنة من وقائع وأحداث في السياسة والاقتصاد والثقافة والرياضة , فنحن نجتهد لتقديم وجبة دسمة للقارئ ترضى طموحه وذوقه .\n" +
                        "\n" +
                        "- أول اصدار لجريدة الأفق بتاريخ 23 ديسمبر 2009م .\n" +
                        "\n" +
                        " \n" +
                        "\n" +
                        "- اتجاهات وأهداف الجريدة :\n" +
                        "\n" +
                        "1-  نطمح لأن تكون اضافة حقيقية لحصيلة القارئ العماني ,وأن يكون لها دور فاعل في نشر الثقافة الاقتصادية ،وتلبية احتياجات القراء بمختلف توجهاتهم وميولهم وأذواقهم من خلال تسليط الضوء على المشهد العماني بتجلياته وأحداثه السياسية والاقتصادية والاجتماعية والثقافية والرياضية المختلفة .\n" +
                        " \n" +
                        "\n" +
                        "2- تسعى \" الأفق \" لنشر الوعي الاجتماعي وحاربة الخرافة وتعزيز التفكير العلمي والايجابي في المجتمع .\n" +
                        "\n" +
                        " \n" +
                        "\n" +
                        "3- نهدف الى تكريس مفهوم \" الاعلام التفاعلي \" من خلال اعطاء القارئ فرصته الكاملة في المشاركة بالرأي ووجهات النظر عبر الصحيفة أو الموقع الالكتروني .\n" +
                        "\n" +
                        " \n" +
                        "\n" +
                        "- للتواصل معنا عبر هواتفنا على الأرقام :\n" +
                        "\n" +
                        "* فاكس رقم 20000044\n" +
                        "\n" +
                        " \n" +
                        "\n" +
                        " \n" +
                        "\n" +
                        "1- قسم التسويق والمبيعات (الاعلانات) :\n" +
                        "\n" +
                        "هاتف رقم : 20000000-20000001-20000002-20000003-20000005-20000006-20000007-20000008\n" +
                        "محول رقم : 666 أو 601 أو 603 أو 606 أو 607 أو 608\n" +
                        " \n" +
                        "\n" +
                        " \n" +
                        "\n" +
                        "2- قسم الاشتراكات والتوزيع :\n" +
                        "\n" +
                        "\n" +
                        "هاتف رقم : 20000000-20000001-20000002-20000003-20000005-20000006-20000007-20000008\n" +
                        "\n" +
                        "محول رقم : 555 أو 650 أو 551 أو 554 أو 557\n" +
                        "\n" +
                        "فاكس رقم : 20000004\n" +
                        "\n" +
                        " \n" +
                        "\n" +
                        "3- قسم التحرير :\n" +
                        "\n" +
                        " \n" +
                        "\n" +
                        "هاتف رقم : 20000000-20000001-20000002-20000003-20000005-20000006-20000007-20000008\n" +
                        "\n" +
                        " محول قسم الاقتصاد : 202 أو 204 أو 204\n" +
                        "\n" +
                        "محول قسم المحليات : 207 أو 208 أو 211\n" +
                        "\n" +
                        "محول قسم الرياضة : 214 أو 215\n" +
                        "\n" +
                        "محول أرشيف الصور : 216\n" +
                        "\n" +
                        "محول قسم الصياغة : 241 أو 242\n" +
                        "\n" +
                        "محول قسم التدقيق اللغوي : 230 أو 231 أو 233\n" +
                        "\n" +
                        "محول قسم التصميم : 224 أو 223 أو 225 أو 226 أو 227 أو 221\n" +
                        "\n" +
                        " \n" +
                        "\n" +
                        "4- قسم المحاسبة :\n" +
                        "\n" +
                        "\n" +
                        "هاتف رقم : 20000000-20000001-20000002-20000003-20000005-20000006-20000007-20000008\n" +
                        "\n" +
                        "محول رقم : 400 أو 402 أو 404 أو 444\n" +
                        "\n" +
                        " \n" +
                        "\n" +
                        "5- قسم الموارد البشرية :\n" +
                        "\n" +
                        "\n" +
                        "هاتف رقم : 20000000-20000001-20000002-20000003-20000005-20000006-20000007-20000008\n" +
                        "\n" +
                        "محول رقم : 500 أو 504\n" +
                        "\n" +
                        " \n" +
                        "\n" +
                        "6- قسم تقنية المعلومات والموقع الإلكتروني ( اعلانات الموقع الإلكتروني) :\n" +
                        "\n" +
                        "\n" +
                        "هاتف رقم : 20000000-20000001-20000002-20000003-20000005-20000006-20000007-20000008\n" +
                        "\n" +
                        "محول رقم : 123 أو 122 أو 124\n" +
                        "\n" +
                        " \n" +
                        "\n" +
                        "7- قسم الكتب ومكتبة السندباد المتنقلة للأطفال :\n" +
                        "\n" +
                        "\n" +
                        "هاتف رقم : 20000000-20000001-20000002-20000003-20000005-20000006-20000007-20000008\n" +
                        "\n" +
                        "محول رقم : 550 أو 570\n" +
                        "\n" +
                        " \n" +
                        "\n" +
                        "8- قسم مجلة الأفق الشهرية : \n" +
                        "\n" +
                        "\n" +
                        "هاتف رقم : 20000000-20000001-20000002-20000003-20000005-20000006-20000007-20000008\n" +
                        "\n" +
                        "محول رقم : 350 أو 352 أو 353 أو 354\n" +
                        "\n" +
                        "\n" +
                        "");
    }
}
