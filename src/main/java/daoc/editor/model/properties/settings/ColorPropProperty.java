/*
 * Binds one key of a shared Properties object, stored as hex RGB text, to a color property. The
 * constructor parses the text into the inherited channels, and setColor writes it back and updates
 * them.
 */
package daoc.editor.model.properties.settings;

import daoc.editor.model.properties.ColorProperty;

import java.awt.Color;
import java.util.Properties;

public class ColorPropProperty extends ColorProperty {
   private Properties props;
   private String key;

   public ColorPropProperty(Properties props, String name) {
      super(name);
      this.props = props;
      this.key = name;
      String col = props.getProperty(key);
      try {
         // Missing or non-hex text throws NumberFormatException and falls back to opaque white;
         // bits above the low 24 are ignored, so alpha is always 255.
         Color c = new Color(Integer.parseInt(col, 16));
         r= c.getRed();
         g = c.getGreen();
         b = c.getBlue();
         a = 255;
      } catch (NumberFormatException nfe) {
         r= 255;
         g = 255;
         b = 255;
         a = 255;
      }
   }
   
   /**
    * @see daoc.editor.model.properties.ColorProperty#setColor(int, int, int, int)
    */
   public void setColor(int r, int g, int b, int a) {
      // Written as "00RRGGBB", e.g. r=255, g=8, b=0 gives "00ff0800"; the a argument is not
      // stored, and alpha stays 255 as on load.
      props.setProperty(key, new StringBuilder("00").append(getHexPair(r)).append(getHexPair(g)).append(getHexPair(b)).toString());
      super.setColor(r, g, b, 255);
   }
   
   /**
    * Gives two lowercase hex digits for 0 to 255, e.g. 8 gives "08"; anything wider, negatives
    * included, gives "00".
    */
   private String getHexPair(int x) {
      String hex = Integer.toHexString(x);
      switch (hex.length()) {
         case 2:
            return hex;
         case 1: 
            return new StringBuilder("0").append(hex).toString();
      }
      return "00";
   }
}
