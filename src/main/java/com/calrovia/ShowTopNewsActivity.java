/*
 * Shows a grid of design images fetched from a server, with a banner ad and a navigation drawer
 * that leads to other design screens, a share sheet and store pages. onCreate finds the views and
 * calls AllMethods, which makes GetData create an empty shared list and start GetMethodDemo on the
 * address from DesignAddress. The task downloads the body in the background. Then, on the main
 * thread, it parses a JSON array, adds one NewsEntityDataModel per element to that list and calls
 * AddNagtiveAds, which attaches AlarmRecyclerViewAdapter to the same list. Tapping a card opens
 * ShowImageToLarge with that image's URL.
 */
package com.calrovia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.calrovia.foot_design.FootDesignActivity;
import com.calrovia.hair_design.HairDesignActivity;
import com.calrovia.nail_design.NailDesignActivity;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowTopNewsActivity extends AppCompatActivity {
    TextView LoadingNewsInfo;
    LinearLayout LoadingNewsLayout;
    ImageView NoNewsPaper;
    ProgressBar NewsLoadingProgressBar;
    RecyclerView ShowDesignView;
    AlarmRecyclerViewAdapter alarmRecyclerViewAdapter;
    List<String> GetIDFromDatabaseToDelete;
    /**
     * Shared with the adapter, which keeps this same list object, so what the download adds here
     * is what the grid shows; the native ad helpers also insert ad views into it.
     */
    List<Object> result;
    Boolean flagCondition = false;
    Boolean flagDeleteCondition = false;
    /**
     * Spacing of native ad slots in result; the sizing loop and the load chain both start at index
     * 2 and step by 2.
     */
    public static final int ITEMS_PER_AD = 2;


    //Variable For Navigationview
    private DrawerLayout drawerLayout;

    private Toolbar toolbar;
    private NavigationView navigationView;


    ListView mMenuList;

    SlidingPaneLayout mSlidingPanel;

    Boolean openSilderMenu = true;

    // Variable for native express ads :)
    Boolean loadingAds = false;
    /**
     * Height in dp, paired with the computed width in each native ad's AdSize.
     */
    private static final int NATIVE_EXPRESS_AD_HEIGHT = 280; // device independent pixel
    Boolean GotoPlayStore = false;



    /**
     * The loading views are looked up before AllMethods starts the download, because onPostExecute
     * later changes their visibility and text.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.news_main_layout);

        ShowDesignView = findViewById(R.id.recycler_view);

        // LoadingNewsLayout Getting all the feed from our Server;
        LoadingNewsLayout = findViewById(R.id.loading_layout);

        LoadingNewsInfo = findViewById(R.id.loadingNewsInfo);
        NoNewsPaper = findViewById(R.id.NoNewsPaper);
        NewsLoadingProgressBar = findViewById(R.id.NewsloadingprogressBar);


        // Tells the RecyclerView that its own size does not change with adapter contents, so
        // content updates need not relayout the view itself.
        ShowDesignView.setHasFixedSize(true);
        AllMethods();



        // Toolbar Variable fro Navigation Drawer
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Drawer and navigationview Variable
        navigationView = findViewById(R.id.navigation_view);
        // The listener runs only on a tap after onCreate has returned, so drawerLayout, assigned
        // further down, is already set when closeDrawers is called.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(final MenuItem item) {

                // Flips the tapped item's checked state before the drawer closes and the item is
                // dispatched below.
                if (item.isChecked()) item.setChecked(false);
                else item.setChecked(true);

                // This release to turn of the item when user click on item and it close the drawer
                drawerLayout.closeDrawers();

                // Home only shows a toast because this screen is home. The three design entries
                // start their own activities, share sends a plain-text link, and rate and more
                // open store pages through OpenApp. Any other id gets an error toast.
                switch (item.getItemId()) {
                    case R.id.home:
                        Toast.makeText(getApplicationContext(), "You already in Home menu", Toast.LENGTH_SHORT).show();

                        break;
                    case R.id.footdesign:
                        Intent foot_Intent = new Intent(getApplicationContext(), FootDesignActivity.class);
                        startActivityForResult(foot_Intent, 0);
                        break;
                    case R.id.naildesign:
                        Intent nail_Intent = new Intent(getApplicationContext(), NailDesignActivity.class);
                        startActivityForResult(nail_Intent, 0);
                        break;
                    case R.id.hairdesign:
                        Intent hair_Intent = new Intent(getApplicationContext(), HairDesignActivity.class);
                        startActivityForResult(hair_Intent, 0);
                        break;
                    case R.id.share:
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.calrovia");
                        sendIntent.setType("text/plain");
                        startActivity(sendIntent);
                        break;
                    case R.id.rate:
                        OpenApp("https://play.google.com/store/apps/details?id=com.calrovia");
                        break;
                    case R.id.more:
                        OpenApp("https://play.google.com/store/apps/developer?id=Sample+Developer");
                        break;

                    default:
                        Toast.makeText(getApplicationContext(), "Somethings Wrong", Toast.LENGTH_SHORT).show();
                        break;

                }

                return true;
            }
        });
        // Initializing Drawer Layout and ActionBarToggle
        drawerLayout = findViewById(R.id.drawer);
        // The toggle ties the toolbar's drawer icon to drawerLayout; both overrides only call
        // super, so opening and closing add no behavior of their own.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawerOpen, R.string.drawerClose) {
            @Override
            public void onDrawerClosed(View drawerView) {
                // Code here will be triggered once the drawer closes as we dont want anything to happen so we leave this blank
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Code here will be triggered once the drawer open as we dont want anything to happen so we leave this blank

                super.onDrawerOpened(drawerView);

            }
        };

        //Setting the actionbarToggle to drawer layout
        drawerLayout.setDrawerListener(actionBarDrawerToggle);

        //calling sync state is necessay or else your hamburger icon wont show up
        actionBarDrawerToggle.syncState();


    }

    /**
     * With no app able to view the URL, startActivity throws ActivityNotFoundException.
     */
    private void OpenApp(String AppUrl){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppUrl));
        startActivity(browserIntent);}


    /**
     * Only forwards to GetData, so starting the design download is its one step.
     */
    public void AllMethods() {

        GetData();
    }

    /**
     * Inserts an empty NativeExpressAdView at every second slot, counting ads already inserted,
     * while the loop bound grows by one per pass. With three designs, i runs 0, 2, 4, 6 against
     * sizes 3, 4, 5, 6, giving ad, design, ad, design, ad, design, ad.
     */
    private void addNativeExpressAds() {

        // Loop through the items array and place a new Native Express ad every ITEMS_PER_AD items.
        for (int i = 0; i <= result.size(); i += ITEMS_PER_AD) {
            final NativeExpressAdView adView = new NativeExpressAdView(getApplicationContext());
            result.add(i, adView);
        }



    }

    private void setUpAndLoadNativeExpressAds() {

        int dpi_w, dpi_h;
        float dpi;
        // Use a Runnable to ensure that the RecyclerView has been laid out before setting the
        // ad size for the Native Express ad. This allows us to set the Native Express ad's
        // width to match the full width of the RecyclerView.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Reads the display's pixel width and density once, outside the runnable, which captures
        // these values for its width formulas.
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        dpi = displaymetrics.density;
        dpi_w = displaymetrics.widthPixels;
        dpi_h = displaymetrics.heightPixels;
        Log.d("dpi", " " + dpi_w + "height " + dpi_h + "Density " + dpi);

        ShowDesignView.post(new Runnable() {
            @Override
            public void run() {
                float density;
                density = getResources().getDisplayMetrics().density;
                Log.d("displayMatrix",""+density);
                // Set the Native Express ad size to the width of the RecyclerView.
                for (int i = ITEMS_PER_AD; i <= result.size(); i += ITEMS_PER_AD) {
                    NativeExpressAdView adView =
                            (NativeExpressAdView) result.get(i);
                    AdSize adSize = null;

                    // A branch is picked by the density value. Each subtracts a fixed pixel amount
                    // from the screen width, converts to dp by dividing by the density, then takes
                    // off a few more dp.
                    if (dpi == 1 && dpi < 1.5) {
                        int final_adSize = (int) ((dpi_w - 10) / dpi - 5);
                        Log.d("adsize", "" + final_adSize);
                        adSize = new AdSize(final_adSize, NATIVE_EXPRESS_AD_HEIGHT);
                        Log.d("screensize", "1");
                    }
                    else if (dpi == 1.5 && dpi < 2) {
                        int final_adSize = (int) ((dpi_w - 15) / dpi - 5);
                        Log.d("adsize", "" + final_adSize);
                        adSize = new AdSize(final_adSize, NATIVE_EXPRESS_AD_HEIGHT);
                        Log.d("screensize", "2");
                    } else if (dpi == 2 && dpi < 3) {
                        // Worked case at density 2.0 and 1080 pixels wide: (1080 - 20) / 2.0 =
                        // 530, minus 10 gives 520, so the ad is 520 by 280 dp.
                        int final_adSize = (int) ((dpi_w - 20) / dpi - 10);
                        Log.d("adsize", final_adSize + " dpi " + dpi);
                        adSize = new AdSize(final_adSize, NATIVE_EXPRESS_AD_HEIGHT);
                        Log.d("screensize", "3"+dpi);
                    } else if (dpi == 3 && dpi < 4) {
                        int final_adSize = (int) ((dpi_w - 30) / dpi - 5);
                        Log.d("adsize", "" + final_adSize);
                        adSize = new AdSize(final_adSize, NATIVE_EXPRESS_AD_HEIGHT);
                        Log.d("screensize", "4");

                    } else if (dpi >= 4) {
                        int final_adSize = (int) ((dpi_w - 40) / dpi - 5);
                        Log.d("adsize", "" + final_adSize);
                        adSize = new AdSize(final_adSize, NATIVE_EXPRESS_AD_HEIGHT);
                        Log.d("screensize", "5");

                    }

                    adView.setAdSize(adSize);
                }
                // Load the first Native Express ad in the items list.
                loadNativeExpressAd(ITEMS_PER_AD);
            }
        });
    }

    /**
     * Loads the Native Express ads in the items list.
     */
    private void loadNativeExpressAd(final int index) {

        // Ends the chain once index runs past the list, so the recursion stops after the last
        // slot.
        if (index < result.size()) {
            Object item = result.get(index);
            if (!(item instanceof NativeExpressAdView)) {
                // A non-ad item at this index stops the chain with this exception instead of
                // loading anything.
                throw new ClassCastException("Expected item at index " + index + " to be a Native"
                        + " Express ad.");
            }

            final NativeExpressAdView adView = (NativeExpressAdView) item;

            // Set an AdListener on the NativeExpressAdView to wait for the previous Native Express ad
            // to finish loading before loading the next ad in the items list.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Set on each success and cleared on each failure, so it reflects only the
                    // most recent ad's outcome.
                    loadingAds = true;

                    // The previous Native Express ad loaded successfully, call this method again to
                    // load the next ad in the items list.
                    alarmRecyclerViewAdapter.notifyDataSetChanged();
                    // The next load starts only from a listener callback, so ads load one at a
                    // time in index order, and a failure advances the chain just as a success
                    // does.
                    loadNativeExpressAd(index + ITEMS_PER_AD);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The previous Native Express ad failed to load. Call this method again to load
                    // the next ad in the items list.
                    Log.e("NewsChannelMainActivity", "The previous Native Express ad failed to load. Attempting to"
                            + " load the next Native Express ad in the items list.");
                    loadingAds = false;
                    loadNativeExpressAd(index + ITEMS_PER_AD);
                }
            });

            // Load the Native Express ad.
            adView.loadAd(new AdRequest.Builder().build());
        }
    }


    public void GetData() {
        result = new ArrayList<Object>();
        // Runs the download off the main thread with the address from DesignAddress; result is
        // already a new empty list, so entries from an earlier load are dropped.
        new GetMethodDemo().execute(DesignAddress());

    }

    /**
     * Where this screen's designs come from; the foot, nail and hair screens give their own.
     */
    protected String DesignAddress() {
        return "http://mehndi-server.example/android_work/get_mehndi_design.php";
    }


    public void AddNagtiveAds() {
        // Three columns per row; the adapter is created only here, after the download has filled
        // result.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(),3);

        ShowDesignView.setLayoutManager(layoutManager);
        alarmRecyclerViewAdapter = new AlarmRecyclerViewAdapter(getApplicationContext(), result);
        ShowDesignView.setAdapter(alarmRecyclerViewAdapter);

        // The banner is a separate AdView from the layout and loads independently of the grid.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }



    public class GetMethodDemo extends AsyncTask<String , Void ,String> {
        /**
         * Holds the response body for onPostExecute, because doInBackground returns null and
         * onPostExecute parses this field instead of its parameter. It stays null when the request
         * throws or the status is not 200.
         */
        String server_response;

        @Override
        protected String doInBackground(String... strings) {

            URL url;
            HttpURLConnection urlConnection = null;

            try {
                url = new URL(strings[0]);

                // With no method set the connection performs a GET; getResponseCode sends the
                // request and waits for the status.
                urlConnection = (HttpURLConnection) url.openConnection();

                int responseCode = urlConnection.getResponseCode();

                // Only a 200 status stores a body; any other status leaves server_response
                // untouched.
                if(responseCode == HttpURLConnection.HTTP_OK){
                    server_response = readStream(urlConnection.getInputStream());
                    Log.v("CatalogClient", server_response);
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs whether the read succeeded or threw, releasing the connection either way.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            try {
                // A body that does not parse as a JSON array, or an element without an image
                // string, jumps to the catch block and its error text.
                JSONArray DesignJsonArray = new JSONArray(server_response);
                Log.d("imagelenth",""+DesignJsonArray.length());
                // With an empty array the loading layout stays and says that nothing was found; the
                // adapter is still attached to the empty list.
                if(DesignJsonArray.length()!=0){
                    LoadingNewsLayout.setVisibility(View.GONE);
                } else {
                    NewsLoadingProgressBar.setVisibility(View.GONE);
                    NoNewsPaper.setVisibility(View.VISIBLE);
                    LoadingNewsInfo.setText("No Mehndi Design found!");
                }

                // Each element becomes one NewsEntityDataModel holding only its image URL,
                // appended in server order; an empty array adds nothing.
                for(int i = 0; i < DesignJsonArray.length(); i++){

                    NewsEntityDataModel obj = new NewsEntityDataModel();

                    JSONObject DesignJson = DesignJsonArray.getJSONObject(i);
                    Log.d("imagelenth",""+i);
                    obj.SeturlToimage(DesignJson.getString("image"));
                    result.add(obj);



                }


                Log.e("Response1" , ""+ server_response);
                // Reached only when every element parsed. After any error above, the adapter and
                // banner are never set up, though models added before the failure stay in result.
                AddNagtiveAds();
                Log.e("Response" , ""+ server_response);
            } catch (Exception e) {
                Log.e("Responseerror" , ""+ e);
                // Same display as the empty case, with a hint about the connection added.
                NewsLoadingProgressBar.setVisibility(View.GONE);
                NoNewsPaper.setVisibility(View.VISIBLE);
                LoadingNewsInfo.setText("No Mehndi Design found! Check Internet Connection");
                e.printStackTrace();
            }

        }
    }

    /**
     * Concatenates the lines with their line breaks dropped, decoding with the platform default
     * charset. On an IOException it returns whatever was read before the failure.
     */
    private String readStream(InputStream in) {
        BufferedReader reader = null;
        StringBuffer response = new StringBuffer();
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            String line = "";
            while ((line = reader.readLine()) != null) {
                response.append(line);

            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    // Closing the BufferedReader also closes the wrapped InputStreamReader and the
                    // stream passed in.
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return response.toString();
    }

    /**
     * Opens the URL in a viewer through the caller's context. FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity context, such as the application context, start the activity.
     */
    public void GoToWebSite(Context con,String WebSiteUrl) {
        Log.d("AppID",WebSiteUrl);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(WebSiteUrl));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        con.startActivity(i);

    }




    /**
     * Binds each entry of the shared result list to a card with a numbered label and the image;
     * every view type gets the same layout and holder.
     */
    public class AlarmRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        String Alarm_ID;
        String getid;
        List<Object> results;
        Context context;
        private LayoutInflater mInflater;

        public AlarmRecyclerViewAdapter(Context context, List<Object> list) {
            super();
            // Keeps the list reference rather than a copy, so items added to result appear once
            // the adapter is notified.
            results = list;
            this.context = context;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                // Inflated against parent without attaching, so the card takes its layout params
                // from the grid.
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_layout, parent, false);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int position) {
            getItemViewType(position);

                try {

                    final ViewHolder holder = (ViewHolder) viewholder;
                    // The cast expects a NewsEntityDataModel. Anything else at this position, such
                    // as an ad view, throws here, and the catch only logs it, leaving the holder
                    // unbound.
                    final NewsEntityDataModel item = (NewsEntityDataModel) results.get(position);
                    // Labels are one-based, so position 0 shows Design No 1.
                    holder.Author.setText("Design No "+(position+1));

                    // Picasso shows the placeholder until the download finishes and scales the
                    // image to 500 by 500 pixels before setting it.
                    Picasso.with(context)
                            .load(item.urlToimage)
                            .placeholder(R.drawable.image)
                            .resize(500, 500)
                            .into(holder.Imageshow);



                    // Open Image in new Intent
                    holder.ParentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Hands the tapped image's URL to the full-size screen under the key
                            // Image.
                            Intent GotoImage = new Intent(getApplicationContext(),ShowImageToLarge.class);
                            GotoImage.putExtra("Image",item.urlToimage);
                            startActivity(GotoImage);

                        }
                    });
                } catch (Exception e) {
                    Log.e("error", e.toString());

                }


        }


        @Override
        public int getItemCount() {
            // Logs the size on every call; the count is the whole shared list, ad views included.
            Log.d("Length", "" + results.size());
            return results.size();
        }

        class AdViewHolder extends RecyclerView.ViewHolder {

            public AdViewHolder(View v) {
                super(v);
            }
        }

        /**
         * Only title, author, image and card are looked up from recycle_layout; the other fields
         * stay null.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            CardView ParentLayout;
            TextView Title, Author, discrition, publishedAt;
            ImageView Imageshow;
            Button edit, delete;
            View mainView;


            public ViewHolder(final View itemView) {
                super(itemView);

                Title = itemView.findViewById(R.id.title);
                Author = itemView.findViewById(R.id.author);
                Imageshow = itemView.findViewById(R.id.imageView);
                ParentLayout = itemView.findViewById(R.id.card_view);

                mainView = itemView;

            }


        }



    }



    /**
     * Throws any Throwable unchanged. The unchecked cast to T lets a checked exception leave
     * without a throws clause that names it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
