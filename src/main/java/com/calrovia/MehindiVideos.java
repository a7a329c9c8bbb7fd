/*
 * Shows a list of YouTube videos related to one fixed video id and prepares an interstitial ad in
 * the background. onCreate loads the ad, sets up the RecyclerView and calls GetData, which builds
 * the search URL and starts GetMethodDemo. The background step of GetMethodDemo downloads the
 * response into server_response. Its UI-thread step parses each item into an EntityDataModel
 * appended to result, and AddNagtiveAds then attaches an adapter over that list. GetData must
 * create result before the task finishes, because onPostExecute appends to it.
 */
package com.calrovia;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubePlayer;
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

public class MehindiVideos extends AppCompatActivity {

      RecyclerView ShowVideoView;
      LinearLayout noAlarm,LoadingNewsLayout;
      FloatingActionButton AddCountry, Temp;

                AlarmRecyclerViewAdapter alarmRecyclerViewAdapter;
        /**
         * result is created fresh in GetData, filled by GetMethodDemo.onPostExecute and handed by
         * reference to the adapter.
         */
        List<Object> result,array;

        Dialog dialog;
        int storepositions;


    String CountryIsoCode="PK";

    boolean CheckCountrySelected = false;



    TextView LoadingNewsInfo;

    ImageView VideoIcon;

    String VideoId;
    Boolean loadingAds=false;
    /**
     * Your ad unit id. Replace with your actual ad unit id.
     */
    private static final String AD_UNIT_ID ="YOUR_AD_UNIT_ID";


    public static final int ITEMS_PER_AD = 5;

    private static final int NATIVE_EXPRESS_AD_HEIGHT = 80;


    String Native_Unit_ID="YOUR_AD_UNIT_ID";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mehindi_videos);

        // The interstitial starts loading here, independently of the video request, and it is
        // displayed only through showInterstitial.
        LoadAd();
        ShowVideoView=findViewById(R.id.recycler_view);

        // Fixed seed video, so every search returns videos related to this one id.
        VideoId="KKAF4d6R9Vw";
        Log.e("VideoId",VideoId);



        ShowVideoView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        ShowVideoView.setHasFixedSize(true);

        AllMethods();



    }



    public void AllMethods(){
        GetData();
    }






    /**
     * Resets result to an empty list and starts the asynchronous fetch, returning before any data
     * arrives.
     */
    public void GetData(){
        result=new ArrayList<Object>();

        // With maxResults=50 the API returns at most 50 items; the full URL is this prefix, then
        // KKAF4d6R9Vw, then &type=video&key= followed by the developer key.
        String preFix="https://www.googleapis.com/youtube/v3/search?part=snippet&maxResults=50&relatedToVideoId=";
        String middleLink="&type=video&key=";

        new GetMethodDemo().execute( preFix+VideoId+middleLink+YoutubeDeveloperKey);


    }

    /**
     * Called from onPostExecute after parsing; it replaces any earlier adapter with one bound to
     * the current result list.
     */
    public void AddNagtiveAds(){


        alarmRecyclerViewAdapter = new AlarmRecyclerViewAdapter(getApplicationContext(), result);
        ShowVideoView.setAdapter(alarmRecyclerViewAdapter);

    }

    /**
     * Reads the whole stream line by line and joins the lines without separators, which leaves
     * JSON intact. On an IOException it returns whatever was read so far, possibly an empty
     * string.
     */
    private String readStream(InputStream is) {
        StringBuffer response = new StringBuffer();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is));

            String line = null;
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return response.toString();
    }


    /**
     * Single-layout adapter in which every row shows one video's title and its high-resolution
     * thumbnail.
     */
    public class AlarmRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        String Alarm_ID, getid;
        Context context;
        List<Object> results;


        private LayoutInflater mInflater;

        // data is passed into the constructor
        public AlarmRecyclerViewAdapter(Context context, List<Object> data) {

            results=data;
            this.context=context;

            this.mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

         }

        /**
         * getItemViewType always returns 0, so viewType is ignored and every row uses the card
         * layout.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // create a new view
            View itemView;

                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.related_youtube_video_show_layout_cardveiw, parent, false);
                return new ViewHolder(itemView);

        }
        // binds the data to every item
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int position) {
            try {



                    ViewHolder holder = (ViewHolder) viewholder;
                    // Entries are stored as Object, so this cast assumes the list holds only
                    // EntityDataModel items; any failure is caught and logged below, leaving the
                    // row unbound.
                    final EntityDataModel item = (EntityDataModel) results.get(position);
                    holder.discrition.setText(item.title);
                    // item.url holds the thumbnail address, not the video address.
                    Picasso.with(getApplicationContext()).load(item.url).into(holder.Imageshow);

                    holder.ParentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // urlToimage holds the video id, so a tap only logs which video was
                            // chosen.
                            Log.e("video_play",item.urlToimage);

                        }
                    });

            }

            catch(Exception e ){
                Log.e("error",e.toString());
            }


        }

        // total number of rows
        @Override
        public int getItemCount() {
            return results.size();
        }
        @Override
        public int getItemViewType(int position) {
            return 0;

        }

        public class  ViewHolder extends RecyclerView.ViewHolder {
            Button edit, delete;
            TextView discrition;
            View mainView;
            CardView ParentLayout;
            ImageView Imageshow;

            public ViewHolder(View itemView) {
                super(itemView);
                discrition = itemView.findViewById(R.id.discription);
                Imageshow = itemView.findViewById(R.id.imageView);
                ParentLayout=itemView.findViewById(R.id.card_view);
                mainView=itemView;

            }
        }
    }


    /**
     * Builds and requests an interstitial using the unit id from the string resource, not
     * AD_UNIT_ID. The listener's onAdLoaded is empty, so nothing happens automatically once the ad
     * is ready.
     */
    public void LoadAd(){
        // Prepare the Interstitial Ad
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        // Insert the Ad Unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.admob_intrstl_id));



        // Request for Ads
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);

        // Prepare an Interstitial Ad Listener
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

        });
    }

    // Shows the interstitial if it has finished loading.
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }



    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private YouTubePlayer YPlayer;
    /**
     * Appended to the search URL by GetData and masked before the request URL is logged.
     */
    private static final String YoutubeDeveloperKey = "YOUR_YOUTUBE_API_KEY";

    private InterstitialAd mInterstitialAd;


   /**
    * Runs the HTTP GET off the UI thread and parses the result on the UI thread. The body is
    * passed through the server_response field rather than the return value, which is always null.
    */
   public class GetMethodDemo extends AsyncTask<String ,Void ,String> {
        String server_response;

        @Override
        protected String doInBackground(String... strings) {
            URL url;
            HttpURLConnection urlConnection = null;
            try {
                // the request URL carries the API key, so it is masked before logging
                Log.v("data",strings[0].replace(YoutubeDeveloperKey, "***"));
                url=new URL(strings[0]);
                urlConnection = (HttpURLConnection) url.openConnection();

                // Only a 200 response fills server_response; any other code or an exception leaves
                // it null.
                int responseCode = urlConnection.getResponseCode();

                if(responseCode == HttpURLConnection.HTTP_OK){
                    server_response = readStream(urlConnection.getInputStream());
                    Log.v("CatalogClient", server_response);
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            // onPostExecute ignores this value and reads server_response instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try{
                // If server_response is null or not valid JSON, this throws and the catch below
                // only logs it, so no adapter is set.
                JSONObject jsonObject1 = new JSONObject(server_response);
                JSONArray TrendingVideoJsonArray=jsonObject1.getJSONArray("items");


                // Visibility is switched on only when at least one item arrived; an empty array
                // leaves it as the layout defines.
                if(TrendingVideoJsonArray.length()!=0){
                    ShowVideoView.setVisibility(View.VISIBLE);

              }

                // Each item yields one model from snippet.title, snippet.thumbnails.high.url and
                // id.videoId. A missing key throws and ends the loop, which keeps the items
                // already added but skips AddNagtiveAds.
                for (int i = 0;i<TrendingVideoJsonArray.length();i++){

                    EntityDataModel obj = new EntityDataModel();
                    JSONObject VideoJson=TrendingVideoJsonArray.getJSONObject(i);
                    obj.Settitle(VideoJson.getJSONObject("snippet").get("title").toString());
                    obj.Seturl(VideoJson.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("high").get("url").toString());
                    obj.SeturlToimage(VideoJson.getJSONObject("id").get("videoId").toString());
                    result.add(obj);

                }
                AddNagtiveAds();
                Log.e("Response",""+server_response);
            }
            catch (Exception e){
                Log.e("Responseerror",""+e);
                e.printStackTrace();
            }
        }
    }


}
