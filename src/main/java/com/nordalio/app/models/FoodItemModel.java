/*
 * Plain mutable holder for one meal option. It has the same label, meal name, week, meal time and
 * day strings as UserRecipe, plus an id, a position and a selection flag. With no Gson annotations
 * and no constructor, every field stays null, 0 or false until a setter runs.
 */
package com.nordalio.app.models;

/**
 * One option of a meal time on the food plan screen, kept as the tag of its view.
 */
public class FoodItemModel {
    private String label;
    private String meal_name;
    private String week;
    private String meal_time;
    private String day;
    private String id;
    private int position;
    /**
     * Starts false; getIsSelected and setIsSelected are its only access.
     */
    private boolean isSelected;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getMeal_name() {
        return meal_name;
    }

    public void setMeal_name(String meal_name) {
        this.meal_name = meal_name;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getMeal_time() {
        return meal_time;
    }

    public void setMeal_time(String meal_time) {
        this.meal_time = meal_time;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
