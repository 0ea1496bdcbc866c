/*
 * Applies the server's answer to a set-default request. When success is "true" it shows a toast
 * and marks only the tapped position as default. It writes "true" or "false" into every receiver
 * and into a fresh defaultFlags array. The list is redrawn after any reply, even one that is not
 * successful or fails to parse. Network errors are ignored.
 */
package com.hf.yuguo.user.adapter;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONObject;

class SetDefaultAddressCallback implements HttpRequestUtils.ResponseCallback
{
    SetDefaultAddressListener setDefaultListener;

    SetDefaultAddressCallback(final SetDefaultAddressListener setDefaultListener)
    {
        this.setDefaultListener = setDefaultListener;
    }

    @Override
    public void onSuccess(String result)
    {
        try
        {
            JSONObject object = new JSONObject(result);
            if ("true".equals(object.getString("success")))
            {
                // 数据显示提示信息
                setDefaultListener.adapter.toastHelper.show("设置成功");
                // 改变默认数据
                setDefaultListener.adapter.defaultFlags = new boolean[setDefaultListener.adapter.receivers.size()];
                // For example, three receivers with position 1 give the flags false, true, false
                // and the isDefault strings "false", "true", "false".
                for (int i = 0; i < setDefaultListener.adapter.receivers.size(); i++)
                {
                    setDefaultListener.adapter.defaultFlags[i] = false;
                    if (i == setDefaultListener.position)
                        setDefaultListener.adapter.defaultFlags[i] = true;
                    setDefaultListener.adapter.receivers.get(i).setIsDefault(String.valueOf(setDefaultListener.adapter.defaultFlags[i]));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        setDefaultListener.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(VolleyError error)
    {

    }
}
