/*
 * Hosts the main screen: a collapsing header over a tab strip with one fragment page per category,
 * built from two parallel string resources. Selecting a tab swaps the header and logo images,
 * using the tab's index into two parallel drawable arrays loaded through Picasso. A right-side
 * drawer, built last in onCreate, links to the about and contact screens. It also holds a switch
 * whose state is written to the private preferences file "NOT" under "key" as the string "true" or
 * "false" and read back on the next start. Public methods taking a View open the search,
 * breaking-news and contact screens or an external browser.
 */
package elvirel.com.alroya;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import elvirel.com.alroya.fragment.AlbumFragment;
import elvirel.com.alroya.fragment.CategoryFragment;
import elvirel.com.alroya.views.About_us;
import elvirel.com.alroya.views.Breaking_news;
import elvirel.com.alroya.views.Contact_us;
import elvirel.com.alroya.views.SearchResultsActivity;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.interfaces.OnCheckedChangeListener;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SwitchDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private TextView mTitle;
    private Toolbar toolbar;
    private ImageView htab_header;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Bundle bundle;
    private Typeface tf;
    private Typeface tff;
    private ImageView ic_menu;
    private Drawer drawer = null;
    private ImageView menu,logo;
    /**
     * Header drawables indexed by tab position; cat_logo_image holds the matching logo at the same
     * index, so both arrays must keep the same length and order as the tabs.
     */
    private int [] cat_image = { R.drawable.gallary,R.drawable.conv, R.drawable.world, R.drawable.books, R.drawable.sport, R.drawable.economy, R.drawable.local,R.drawable.today,R.drawable.home};
    private int [] cat_logo_image  = { R.drawable.img_8, R.drawable.img_7, R.drawable.img_6, R.drawable.img_5,R.drawable.img_4,R.drawable.img_3, R.drawable.img_2,R.drawable.img_1,R.drawable.img_0};
    /**
     * Stores the switch state as a string rather than a boolean; onCreate reads it back with a
     * default of "true", so the switch starts checked until it is first turned off.
     */
    private OnCheckedChangeListener onCheckedChangeListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(IDrawerItem drawerItem, CompoundButton buttonView, boolean isChecked) {
            SharedPreferences sharedpreferences = MainActivity.this.getSharedPreferences("NOT", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();

            if(isChecked==true)
                editor.putString("key", "true");
            else
                editor.putString("key", "false");

            // commit writes synchronously and returns once the file is saved; in this code the
            // value is read again only when the activity is next created.
            editor.commit();


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_);

        // Regular face for tab titles, bold face for drawer items; both are loaded from assets
        // each time the activity is created.
        tf = Typeface.createFromAsset(getAssets(), "fonts/dinnextltarabic-regular-webfont.ttf");
        tff = Typeface.createFromAsset(getAssets(), "fonts/dinnextltarabic-bold-webfont.ttf");

        bundle= new Bundle();

        toolbar=(Toolbar) findViewById(R.id.htab_toolbar);
        menu= (ImageView) toolbar.findViewById(R.id.menu);
        // drawer is assigned near the end of onCreate, and clicks can arrive only after onCreate
        // returns, so it is set by the time this runs.
        menu.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                drawer.openDrawer();
            }

        });
        toolbar.setTitle("");
        logo= (ImageView) findViewById(R.id.logo);

        htab_header= (ImageView) findViewById(R.id.htab_header);
        setSupportActionBar(toolbar);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.htab_viewpager);
        // Keeps one page on each side of the current one alive; FragmentPagerAdapter detaches
        // pages further away, but their fragment instances stay in the adapter's list.
        viewPager.setOffscreenPageLimit(1);
        setupViewPager(viewPager);

        viewPager.setCurrentItem(9);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.htab_tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Apply the regular font to every tab title
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        // Relies on the TabLayout's first child being the strip that holds one ViewGroup per tab,
        // with the title as a TextView inside; this must run after setupWithViewPager has created
        // the tabs.
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(tf);
                }
            }
        }
        // Shows the images for index 8 before any tab is chosen, since onTabSelected runs only
        // when the selection changes.
        load_image(cat_image[8],cat_logo_image[8]);
        collapsingToolbarLayout= (CollapsingToolbarLayout) findViewById(R.id.htab_collapse_toolbar);
        collapsingToolbarLayout.setTitleEnabled(false);
        collapsingToolbarLayout.setContentScrimColor(getResources().getColor(R.color.primary));
        collapsingToolbarLayout.setStatusBarScrimColor(getResources().getColor(R.color.primary));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the chosen tab and loads header and logo from the same
                // position, for example tab 2 loads cat_image[2] and cat_logo_image[2].
                viewPager.setCurrentItem(tab.getPosition());
                load_image(cat_image[tab.getPosition()],cat_logo_image[tab.getPosition()]);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

///////////////////////Navigation Bar //////////////////
        SharedPreferences sharedPreferences = getSharedPreferences("NOT",Context.MODE_PRIVATE);
        // A missing value defaults to "true"; Boolean.parseBoolean turns anything other than
        // "true" (ignoring case) into false.
        String restoredText = sharedPreferences.getString("key",  "true");

        // The drawer opens from the right, and withSavedInstance restores its state after
        // recreation. The two link items carry identifiers 0 and 1, which the click listener
        // switches on. The switch item has no identifier set here and reports changes through
        // onCheckedChangeListener instead.
        drawer = new DrawerBuilder(this)
                .withDisplayBelowStatusBar(false)
                .withHeader(R.layout.header)
                .withStickyFooter(R.layout.footer)
                .withStickyFooterShadow(false)
                .withDrawerGravity(Gravity.RIGHT)
                .withActionBarDrawerToggleAnimated( false)
                .addDrawerItems(

                        new PrimaryDrawerItem().withName("\u0645\u0646 \u0646\u062d\u0646").withTypeface(tff).withIdentifier(0).withLevel(2),
                        new PrimaryDrawerItem().withName("\u0627\u062a\u0635\u0644 \u0628\u0646\u0627").withTypeface(tff).withIdentifier(1).withLevel(2),
                        new SwitchDrawerItem().withName("\u0627\u0644\u0623\u062e\u0628\u0627\u0631 \u0627\u0644\u0639\u0627\u062c\u0644\u0629").withTypeface(tff).withChecked(Boolean.parseBoolean(restoredText)).withOnCheckedChangeListener(onCheckedChangeListener).withLevel(2))
                .withSavedInstance(savedInstanceState)
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // Only the two link identifiers start a screen and any other item falls
                        // through; returning false leaves the library's default handling, which
                        // closes the drawer.
                        if (drawerItem != null && drawerItem instanceof Nameable) {

                            switch ((int) drawerItem.getIdentifier()) {

                                case 0:

                                    Intent in = new Intent(getBaseContext(), About_us.class);
                                    startActivity(in);

                                    break;


                                case 1:

                                    Intent inn = new Intent(getBaseContext(), Contact_us.class);
                                    startActivity(inn);

                                    break;

                            }
                        }
                        return false;
                    }
                })
                .build();

    }

    /**
     * Builds one page per entry of categoryArray and pairs it with the id at the same index of
     * categoryIdArray, so the two resources must match in length and order. The entry equal to the
     * literal title gets an AlbumFragment and every other entry a CategoryFragment. Page order
     * follows resource order, which is also the index used for the header images.
     */
    private void setupViewPager(ViewPager viewPager) {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        String[] categoryArray = getResources().getStringArray(R.array.categoryArray);
        String[] categoryIdArray = getResources().getStringArray(R.array.categoryIdArray);
        for (int i = 0; i < categoryArray.length; i++) {
            if (categoryArray[i].equals("الصور والفيديو"))
                adapter.addFrag(new AlbumFragment(getResources().getColor(R.color.BColor),categoryIdArray [i]), categoryArray[i]);
            else
            adapter.addFrag(new CategoryFragment(getResources().getColor(R.color.BColor),categoryIdArray[i]), categoryArray[i]);

        }

        // All pages are added before the adapter is attached, because the pager reads the page
        // count from the adapter's list.
        viewPager.setAdapter(adapter);
    }

    /**
     * Holds pre-built fragments and their titles in two lists that addFrag keeps in step. getItem
     * returns the stored instance instead of creating one, and getPageTitle supplies the tab text.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


    /**
     * headerImage fills the header and shows the primary colour while loading and on error;
     * logoImage fills the logo with no placeholder.
     */
    private void load_image (int headerImage,int logoImage ){
        Picasso.with(this).load(headerImage).fit().placeholder(R.color.colorPrimary).error(R.color.colorPrimary).into(htab_header);
        Picasso.with(this).load(logoImage).fit().into(logo);

    }
    /**
     * These handlers ignore their View argument and start the named screen from the base context.
     */
    public void doSearch(View v){

        Intent in= new Intent(getBaseContext(), SearchResultsActivity.class);
        startActivity(in);

    }
    public void doBreaking(View v){
        Intent in= new Intent(getBaseContext(), Breaking_news.class);
        startActivity(in);
    }
    public void doContact(View v){
        Intent in= new Intent(getBaseContext(), Contact_us.class);
        startActivity(in);
    }
    /**
     * Opens a fixed address with ACTION_VIEW in a new task; if no app can handle it, the exception
     * is dropped and nothing is shown, unlike openUrl, which shows a toast.
     */
    public void onClickBtn(View view){
        String url = "http://studio.example/";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.parse(url));
        try {
            startActivity(i);
        } catch (Exception e) {
        }

    }

    /**
     * Opens any url string in an external viewer in a new task; a failed start, such as when no
     * app handles the scheme, shows a short toast instead of crashing.
     */
    public void openUrl(String url) {

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.parse(url));
        try {
            startActivity(i);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext()," error",Toast.LENGTH_SHORT).show();
        }


    }}
