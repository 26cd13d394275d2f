/*
 * A single instance assigns a shrink factor to textures by name. On the first getInstance call it
 * walks the set's images from index 0 until getImage throws ArrayIndexOutOfBoundsException. It
 * records a factor for each texture whose suffix is a listed prefix followed by nothing or digits
 * before the last dot. getScale returns the recorded factor or 1, and Texture.getWidth and
 * getHeight multiply by it, so getInstance must run before any texture is sized.
 */
package com.melverio.game.opengl;

import java.util.HashMap;
import java.util.Map;

public class TextureScales {

    /**
     * prefixes and scales are paired by position; prefix i gets scales[i].
     */
    private static final String[] prefixes={"man"};
    private static final float[] scales={0.5f};

    public static TextureScales instance;
    public Map textureScales = new HashMap();

    private TextureScales(TextureSet textureSet){
        int index = 0;
        while(true){
            try {
                Texture texture = textureSet.getImage(index);
                for(int i=0;i<prefixes.length;i++){
                    String prefix = prefixes[i];
                    if(texture.suffix.startsWith(prefix)){
                        //try to get digits
                        String dpi = texture.suffix.substring(prefix.length(),texture.suffix.lastIndexOf('.'));
                        try{
                            if(dpi!=null && dpi.length()>0)
                                Integer.parseInt(dpi);
                            //the name is the prefix followed by nothing or a number
                            textureScales.put(texture,scales[i]);
                            // Stops at the first matching prefix, so a texture gets only one
                            // factor.
                            break;
                        }catch(NumberFormatException e){
                            //ignore
                        }

                    }
                }

                index++;
            } catch (ArrayIndexOutOfBoundsException e) {
                // no more images in the set
                break;
            }
        }
    }

    public static TextureScales getInstance(TextureSet textureSet) {
        // The argument is used only on the first call; later calls return the existing instance
        // and ignore it.
        if (instance == null) {
            instance = new TextureScales(textureSet);
        }
        return instance;
    }
    public float getScale(Texture texture){
        // Texture does not override equals, so lookups match the same Texture object only.
        Float f=(Float)textureScales.get(texture);
        if(f!=null){
            return f.floatValue();
        }
        return 1;
    }
}
