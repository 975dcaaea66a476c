/*
 * Shows saved recipes in a RecyclerView grid. Each cell loads a thumbnail built from the thumb
 * base path plus the recipe's image name. Tapping the thumbnail opens MyRecipeDetailActivty with
 * the recipe and the thumb, large-image and video base paths. Tapping the delete icon posts the
 * user id and recipe id to the remove-recipe endpoint; on a success reply the entry is dropped
 * from mRecipeList and the grid is redrawn.
 */
package com.nordalio.app.adaptor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaren.quickbloxchat.utils.PrefConnect;
import com.nordalio.app.R;
import com.nordalio.app.activities.MyRecipeDetailActivty;
import com.nordalio.app.back_operation.WebServiceListener;
import com.nordalio.app.back_operation.WebServiceManager;
import com.nordalio.app.models.BaseModel;
import com.nordalio.app.models.RecipeBookModel;
import com.nordalio.app.utils.AlertMaker;
import com.nordalio.app.utils.AppUrls;
import com.nordalio.app.utils.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qb.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRecipesGridAdapter extends RecyclerView.Adapter<MyRecipesGridAdapter.ViewHolder> {

    /**
     * The list that backs the grid, read once from recipeData; getItemCount and the delete handler
     * both work on it.
     */
    ArrayList<RecipeBookModel.RecipeData.RecipeList> mRecipeList;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    Context context;
    RecipeBookModel.RecipeData recipeData;

    public MyRecipesGridAdapter(Context context, RecipeBookModel.RecipeData recipeData) {
        this.context = context;
        this.recipeData = recipeData;
        mRecipeList=recipeData.getRecipeLists();
        // The shared loader is initialised with the default configuration each time an adapter is
        // built.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        // A placeholder shows while loading, and no_image shows for an empty URI or a failed load.
        // Images are cached in memory and on disk, and EXIF orientation is applied. RGB_565 uses 2
        // bytes per pixel instead of ARGB_8888's 4, halving bitmap memory.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading_img)
                .showImageForEmptyUri(R.drawable.no_image)
                .showImageOnFail(R.drawable.no_image).
                        cacheInMemory(true)


                .cacheOnDisk(true)
                .considerExifParams(true)

                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_myrecipe_grid_item, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i)
    {
        viewHolder.tvRecipeName.setText(mRecipeList.get(i).getRecipe().getMeal_name());
        // The base path and image name are joined with no separator added, so the base path must
        // end with one.
        imageLoader.displayImage(recipeData.getImage_thumb_path() +mRecipeList.get(i).getRecipe().getImage(),viewHolder.imgThumbnail, options);

        // A new listener is attached on each bind, capturing that bind's position i.
        viewHolder.imgThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent=new Intent(context, MyRecipeDetailActivty.class);
                intent.putExtra("RecipeModel",  mRecipeList.get(i).getRecipe());
                intent.putExtra("ThumbImageBaseUrl",recipeData.getImage_thumb_path());
                intent.putExtra("LargeImageBaseUrl",recipeData.getImage_large_path());
                intent.putExtra("VideoBaseUrl",recipeData.getVideo_path());
                context.startActivity(intent);

            }
        });

        viewHolder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The tapped entry itself, since its position can change before the reply comes.
                final RecipeBookModel.RecipeData.RecipeList recipe = mRecipeList.get(i);
                JSONObject object=new JSONObject();
                try
                {
                    // An empty string is sent when no user id is stored.
                    object.put("userid", PrefConnect.readString(context,"userid",""));
                    object.put("recipe_id",recipe.getRecipe().getId());
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                WebServiceManager manager=new WebServiceManager(context, AppUrls.APP_REMOVE_RECIPE, new WebServiceListener() {
                    @Override
                    public void getServerValues(String serverValues, int reqId) {
                        // A reply that fails to parse, or has a null message, lands in the empty
                        // catch and leaves the grid unchanged.
                        Gson gson = new Gson();
                        try
                        {
                            BaseModel userResult = gson.fromJson(serverValues, BaseModel.class);
                            if (userResult != null)
                            {
                                if (userResult.getMessage().equalsIgnoreCase(AppUrls.RESPONSE_MESSAGE_SUCCESS)) {
                                    // Removing the entry, not a position, keeps a second reply
                                    // (another row, or the same row again) from removing the wrong one.
                                    mRecipeList.remove(recipe);
                                    // The whole grid is rebound, so every cell's listeners capture
                                    // their new positions.
                                    notifyDataSetChanged();
                                }
                                else if (userResult.getMessage().equalsIgnoreCase("Recipe already added")) {
                                    AlertMaker.showPopup(context, "Recipe category already added", context.getResources().getString(R.string.ok));
                                }
                            }
                        } catch (Exception e)
                        {

                        }

                    }

                    @Override
                    public void getError(int error, int reqId) {

                    }
                });

                // The auth header must be set before hitPost sends the request.
                manager.setPropertyHeader(AppUtils.getToken(context));
                manager.hitPost(object);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Read on each call, so the count drops as soon as a removal succeeds.
        return mRecipeList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgThumbnail;
        public TextView tvRecipeName;
        public ImageView mDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            imgThumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
            tvRecipeName = (TextView) itemView.findViewById(R.id.myrecipe_name_textview);
            mDelete=(ImageView)itemView.findViewById(R.id.myrecipe_delete);
        }
    }
}
