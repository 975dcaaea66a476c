/*
 * Holds the web-service endpoint addresses, each built by appending a path to WEB_SERVICE_URL,
 * plus the status and message strings of a successful response. The base comes from a system
 * property that is read once, when the class is initialized. Every endpoint string is fixed at
 * that moment, so setting the property later changes nothing.
 */
package com.nordalio.app.utils;

public class AppUrls {

	/**
	 * The web service's base address; the system property "nordalio.api.url" points it elsewhere.
	 */
	public static final String URL = System.getProperty("nordalio.api.url", "https://service.example/");
	/**
	 * The parts are joined with no separator, so a base given through the property needs its own
	 * trailing slash.
	 */
	public static final String WEB_SERVICE_URL = URL + "WebServices/";
	
	public static final String APP_LOGIN = WEB_SERVICE_URL+"login";
	public static final String APP_LOGOUT = WEB_SERVICE_URL+"logout";
	public static final String APP_VIEW_PROFILE = WEB_SERVICE_URL+"viewProfile";
	public static final String APP_UPDATE_PROFILE = WEB_SERVICE_URL+"updateProfile";
	public static final String APP_FOOD_PLAN = WEB_SERVICE_URL+"listFoodPlans";
	public static final String APP_FOOD_PLAN_ADD_TO_RECIPE = WEB_SERVICE_URL+"addToRecipe";
	public static final String APP_FOOD_PLAN_DELETE_FROM_RECIPE = WEB_SERVICE_URL+"removeSelection";
	public static final String APP_RECIPE_VIEW = WEB_SERVICE_URL+"recipesView";
	public static final String APP_REMOVE_RECIPE = WEB_SERVICE_URL+"removeRecipe";
	public static final String APP_RECIPE_BOOK = WEB_SERVICE_URL+"recipeBook";
	public static final String APP_ADD_TO_RECIPE_BOOK = WEB_SERVICE_URL+"addToRecipeBook";
	public static final String APP_EXERCISE_PLAN = WEB_SERVICE_URL+"exercisePlanIndex";
	public static final String APP_EXERCISE_CHANGE_PLACE = WEB_SERVICE_URL+"changePlace";
	public static final String APP_EXERCISE_COMPLETE_SESSION = WEB_SERVICE_URL+"completeSession";
	public static final String APP_CHEAT_MEAL_ADD = WEB_SERVICE_URL+"cheatMeal";
	public static final String APP_CHEAT_MEAL_DELETE = WEB_SERVICE_URL+"cheatMealDelete";
	public static final String APP_FIND_STATE = WEB_SERVICE_URL+"findState";
	
	public static final String RESPONSE_STATUS = "200";
	public static final String RESPONSE_MESSAGE_SUCCESS = "Success";

}
