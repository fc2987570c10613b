package com.mirero.sdk.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * SQL参数和服务器参数转换
 */
public class SQLParamToServerAPIParam{

    /**
     * Example: "Id=? AND name=?" with {"5","X"} gives {id:"5", name:"X"}. Keys are lowercased,
     * values are not. Every clause must have the form key=?, otherwise IllegalArgumentException. A
     * clause without a matching argument maps to "".
     */
    public static Map<String,Object> parseParams(String selection,String[] selectionArgs){
        Map<String,Object> map = new HashMap<String, Object>();

        if(selection==null
                || selectionArgs==null //arguments must not be null
                || TextUtils.isEmpty(selection)){
            //if selection is null,no need to do the parse

            return map;
        }else{
            selection = selection.toLowerCase();//will not change the origin String
            String[] kvs = selection.split("\\band\\b");//split only on the whole word "and"

            String kvStr = null;
            for(int i=0;i<kvs.length;i++){
                kvStr = kvs[i];
                kvStr = kvStr.trim();//get rid of starting and ending space

                int index = kvStr.indexOf("=?");
                if(index<=0){
                    throw new IllegalArgumentException();
                }

                kvStr = kvStr.substring(0,index);

                kvStr = kvStr.trim();

                if(TextUtils.isEmpty(kvStr)){
                    throw new IllegalArgumentException();
                }
                map.put(kvStr,i<selectionArgs.length?selectionArgs[i]:"");
            }
        }

        return map;
    }
}
