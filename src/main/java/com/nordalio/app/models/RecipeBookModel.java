/*
 * Gson model for the recipe book answer: base status fields plus a data object with the thumbnail,
 * large image and video base paths and the list of recipes.
 */
package com.nordalio.app.models;

import com.qb.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the member's recipe book with the base paths of its images and videos.
 */
public class RecipeBookModel extends BaseModel {
    @SerializedName("data")
    private RecipeData data;

    public RecipeData getData() {
        return data;
    }

    /**
     * Not Serializable, unlike the Recipe objects it holds.
     */
    public class RecipeData {
        @SerializedName("image_thumb_path")
        private String image_thumb_path;

        @SerializedName("image_large_path")
        private String image_large_path;

        @SerializedName("video_path")
        private String video_path;

        /**
         * Read from the JSON key "recipes".
         */
        @SerializedName("recipes")
        private ArrayList<RecipeList> recipeLists;

        public String getImage_thumb_path() {
            return image_thumb_path;
        }

        public String getImage_large_path() {
            return image_large_path;
        }

        public String getVideo_path() {
            return video_path;
        }

        public ArrayList<RecipeList> getRecipeLists() {
            return recipeLists;
        }

        /**
         * Each list element is an object that wraps the recipe under the key "Recipe"; getRecipe
         * unwraps it.
         */
        public class RecipeList {
            @SerializedName("Recipe")
            private Recipe recipe;

            public Recipe getRecipe() {
                return recipe;
            }
        }
    }
}
