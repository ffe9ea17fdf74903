/*
 * Binds one key of a shared Properties object to an integer property, loading it once on
 * construction and writing both copies on each set.
 */
package daoc.editor.model.properties.settings;

import daoc.editor.model.properties.IntegerProperty;

import java.util.Properties;

public class IntPropProperty extends IntegerProperty {
   private Properties props;
   private String key;

   public IntPropProperty(Properties props, String name) {
      super(name);
      this.props = props;
      this.key = name;
      value = getIntValue();
   }

   private int getIntValue() {
      try {
         return Integer.parseInt(props.getProperty(key));
      } catch (NumberFormatException nfe) {
         // Missing or non-numeric text loads as 0.
         return 0;
      }
   }
   
   public void setValue(int i) {
   	props.setProperty(key, String.valueOf(i));
   	super.setValue(i);
   }
}
