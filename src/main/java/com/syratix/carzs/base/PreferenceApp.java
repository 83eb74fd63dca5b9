/*
 * Wraps the app's private SharedPreferences file "Carzs" with typed getters and setters that write
 * through commit. It also stores any serializable object as a Base64 string of its Java
 * serialization. init must receive a Context before the first getInstance call, because the
 * constructor opens the preferences only when a context is set. If the instance is built earlier,
 * mPreferences stays null and that instance is kept.
 */
package com.syratix.carzs.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

@SuppressWarnings("unchecked")
public class PreferenceApp {
    public static final String SHARED_NAME = "Carzs";

    public static PreferenceApp instance;
    /**
     * Opened only by the constructor. It stays null until an instance is built after init.
     */
    public static SharedPreferences mPreferences;
    private static Context mContext;

    /**
     * Builds the instance if the preferences are not open yet. The result is still null when init
     * was not called first.
     */
    public static SharedPreferences getmPreferences() {
        if (mPreferences == null) {
            PreferenceApp.getInstance();
        }
        return mPreferences;
    }

    public static void init(Context context) {
        mContext = context;
    }

    /**
     * The instance is created once and kept, whether or not mPreferences was opened at that time.
     */
    public static PreferenceApp getInstance() {
        if (PreferenceApp.instance == null) {
            return PreferenceApp.instance = new PreferenceApp();
        }
        return PreferenceApp.instance;
    }

    private PreferenceApp() {

        if (mContext != null) {
            mPreferences = mContext.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * Missing keys read as false here, 0 for the int and long getters, and null for strings.
     */
    public boolean booleanValue(String name) {
        return mPreferences.getBoolean(name, false);
    }

    public void setBooleanValue(String name, boolean value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(name, value);
        // commit writes to storage before returning, so the value is saved when this method ends.
        editor.commit();
    }

    public int intValue(String name) {
        return mPreferences.getInt(name, 0);
    }

    public long longValue(String name) {
        return mPreferences.getLong(name, 0);
    }

    public void setIntValue(String name, int value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(name, value);
        editor.commit();
    }

    public void setLongValue(String name, long value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong(name, value);
        editor.commit();
    }


    public String stringValue(String name) {
        // The null default for a missing key is what objectValue uses to tell "nothing stored".
        return mPreferences.getString(name, null);
    }

    public void setStringValue(String name, String value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(name, value);
        editor.commit();
    }

    public void removeObject(String name) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(name);
        editor.commit();
    }

    /**
     * Decodes the stored Base64 text and deserializes it. Returns null when the key is missing or
     * reading fails.
     */
    public <T> T objectValue(String name, Class<T> clazz) {
        T obj = null;
        String tmp = stringValue(name);
        if (tmp != null) {
            byte[] base64Bytes = Base64.decode(tmp, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                // The cast to T is unchecked, so a stored object of another type shows up as a
                // ClassCastException where the caller uses the result.
                obj = (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bais != null) {
                        bais.close();
                    }
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return obj;
    }

    /**
     * Serializes the object and stores its Base64 text under the name. A non-serializable object
     * raises an IOException that is caught, and nothing is stored. Calls are synchronized on the
     * instance.
     */
    public synchronized void setObjectValue(String name, Object object) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(baos);
            out.writeObject(object);
            // Base64.DEFAULT inserts line breaks into the text, and objectValue decodes with the
            // same flag.
            String objectVal = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            setStringValue(name, objectVal);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
