/*
 * Binds one key of a shared Properties object to a string property with no cached copy; toString
 * returns null when the key is absent.
 */
package daoc.editor.model.properties.settings;

import daoc.editor.model.properties.StringProperty;

import java.util.Properties;

public class StringPropProperty extends StringProperty {
   private Properties props;
   private String key;

   public StringPropProperty(Properties props, String name) {
      super(name);
      this.props = props;
      this.key = name;
   }

   public String toString() {
      return props.getProperty(key);
   }
   
	public void setValue(String value) {
		props.setProperty(key, value);
		fireUpdateEvent();
	}
}
