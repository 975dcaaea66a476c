/*
 * Shows one recipe passed in the starting intent: a serialized Recipe under "RecipeModel" plus
 * base addresses for large images, thumbnails and video. onCreate reads the extras, configures the
 * image loader and builds the web view before calling findActivityViews, because that method adds
 * the web view to the video frame. setData then fills the views found there, and setUpListener
 * wires the play button. The picture is the large-image base plus the recipe's image name.
 * Ingredients become alternating grey and white rows. The play button loads the video base plus
 * the recipe's video name into the web view.
 */
package com.nordalio.app.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordalio.app.R;
import com.nordalio.app.models.Recipe;
import com.nordalio.app.views.HTML5WebView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyRecipeDetailActivty extends AppCompatActivity {

    public static final String EXTRA_NAME = "cheese_name";
    private Recipe mRecipeModel;
    private String mLargeImageBaseUrl;
    private String mThumbImageBaseUrl;
    private String mVideoBaseUrl;
    private LinearLayout mIngrediantsList;
    private ImageView mRecipeImage;
    CollapsingToolbarLayout collapsingToolbar;
    private FloatingActionButton mPlayVideo;
    private TextView mInfo,mRecipe;
    private LayoutInflater layoutInflater;
    ImageLoader imageLoader ;
    DisplayImageOptions options;

    HTML5WebView mWebView;
    private FrameLayout mVideoFrame;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recipe_detail_activty);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        layoutInflater = LayoutInflater.from(this);
        Intent intent=getIntent();
        mRecipeModel=(Recipe)intent.getSerializableExtra("RecipeModel");
        mThumbImageBaseUrl=intent.getStringExtra("ThumbImageBaseUrl");
        mLargeImageBaseUrl=intent.getStringExtra("LargeImageBaseUrl");
        mVideoBaseUrl=intent.getStringExtra("VideoBaseUrl");

        // The loader is a process-wide singleton; init configures it with default settings for
        // this context.
        imageLoader=ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // The no_image drawable covers loading, an empty address and a failed load. RGB_565 uses 2
        // bytes per pixel instead of 4 for ARGB_8888, so a 1000 by 600 image takes about 1.2 MB
        // rather than 2.4 MB.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.no_image) // resource or drawable
                .showImageForEmptyUri(R.drawable.no_image) // resource or drawable
                .showImageOnFail(R.drawable.no_image) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // The video page loads with JavaScript and DOM storage on and plugins off. The web view
        // must exist before findActivityViews adds it to the frame.
        mWebView = new HTML5WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.getSettings().setPluginState(WebSettings.PluginState.OFF);
        mWebView.getSettings().setAllowFileAccess(true);
        findActivityViews();
        setData();
        setUpListener();
    }



    private void findActivityViews()
    {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mInfo =(TextView)findViewById(R.id.desription);
        mIngrediantsList =(LinearLayout) findViewById(R.id.ingradiates_ll);
        mRecipe =(TextView)findViewById(R.id.recipe);
        mPlayVideo =(FloatingActionButton)findViewById(R.id.play_video);
        collapsingToolbar =(CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // An empty title keeps the collapsing toolbar from drawing text over the recipe image.
        collapsingToolbar.setTitle("");
        mVideoFrame =(FrameLayout) findViewById(R.id.video_frame);
        mVideoFrame.addView(mWebView);
    }
    private void setUpListener()
    {
        mPlayVideo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The recipe's video name follows the video base address; with none the button hides.
                String video=mRecipeModel.getVideo();
                // Comparing with an empty string ignoring case is the same as an emptiness check;
                // together with the null test it covers both kinds of absent video.
                if(video!=null && !(video.equalsIgnoreCase("")))
                {
                    // The frame is made visible before loading, so the web view has room on screen
                    // when the page arrives.
                    mPlayVideo.setVisibility(View.VISIBLE);
                    mVideoFrame.setVisibility(View.VISIBLE);
                    try
                    {
                        mWebView.loadUrl(mVideoBaseUrl+video);
                    }
                    catch (Exception ex)
                    {
                    }
                }
                else
                {
                    // Once no video is found, the button is hidden, so the toast appears at most
                    // once per screen.
                    Toast.makeText(getApplicationContext(),"No video availaible!!"+mRecipeModel.getEntry_id(),Toast.LENGTH_SHORT).show();
                    mPlayVideo.setVisibility(View.GONE);
                }
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; goto parent activity.
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    private void loadBackdrop() {
    }
    private void setData()
    {
        mRecipeImage =(ImageView)findViewById(R.id.recipe_image);
        imageLoader.displayImage(mLargeImageBaseUrl+ mRecipeModel.getImage(), mRecipeImage, options);
        mInfo.setText(mRecipeModel.getMeal_name());
        setIngradientsList(mIngrediantsList,mRecipeModel.getIngredients());
        // Html.fromHtml renders any markup in the recipe text instead of showing the tags.
        mRecipe.setText(Html.fromHtml(mRecipeModel.getRecipe()));
    }
    public void setIngradientsList(LinearLayout ingradients_ll, String[] ingradientsList)
    {
        // Row colours alternate by index parity: index 0 grey, 1 white, 2 grey, and so on.
        for (int i = 0; i <ingradientsList.length; i++)
        {
            // Inflating with a null parent drops the row's own layout parameters, so addView gives
            // it the LinearLayout's default ones.
            View v = layoutInflater.inflate(R.layout.item_ingradients, null);
            TextView ingradientTextView = (TextView) v.findViewById(R.id.ingradient_textview);
            ingradients_ll.addView(v);
            ingradientTextView.setText(Html.fromHtml(ingradientsList[i]));
            if (i%2 == 0)
            {
                ingradientTextView.setBackgroundColor(getResources().getColor(R.color.color_grey));
            }
            else
            {
                ingradientTextView.setBackgroundColor(getResources().getColor(R.color.color_white));
            }
        }
    }
}
