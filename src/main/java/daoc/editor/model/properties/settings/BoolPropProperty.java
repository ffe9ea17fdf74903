/*
 * Exposes one key of a shared Properties object as a boolean property, reading and writing it in
 * place on each call.
 */
package daoc.editor.model.properties.settings;

import daoc.editor.model.properties.BooleanProperty;

import java.util.Properties;

public class BoolPropProperty extends BooleanProperty {
   private Properties props;
   private String key;
   
   public BoolPropProperty(Properties props, String name) {
      super(name);
      this.props = props;
      this.key = name;
   }

   public boolean booleanValue() {
      // Missing text, or any text other than "true", reads as false; case is ignored.
      return Boolean.valueOf(props.getProperty(key)).booleanValue();
   }
   
	public void setValue(boolean value) {
		props.setProperty(key, Boolean.toString(value));
		fireUpdateEvent();
	}
}
