/*
 * Four public string fields with no accessors; callers set them directly.
 */
package com.nordalio.app.models;

public class UserModel {
    public String email;
    public String password;
    public String device_type;
    public String role_id;
}
