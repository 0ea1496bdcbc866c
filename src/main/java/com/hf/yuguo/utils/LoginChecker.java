/*
 * Sends the user to LoginActivity with a toast and reports false when the token is null or empty;
 * otherwise returns true.
 */
package com.hf.yuguo.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.hf.yuguo.user.LoginActivity;

public class LoginChecker {
    public static boolean checkLogin(Context context, String login_token){
        boolean flag = true;

        if(context !=null && ("".equals(login_token) || login_token == null)){
            Toast.makeText(context, "请前往登陆", Toast.LENGTH_SHORT).show();
            Intent loginIntent = new Intent(context, LoginActivity.class);
            // Allows starting from a non-Activity Context; with a null context the whole check is
            // skipped and true is returned.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(loginIntent);
            flag = false;
        }

        return flag;
    }
}
