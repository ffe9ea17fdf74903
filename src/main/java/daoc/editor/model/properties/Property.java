package daoc.editor.model.properties;

import daoc.editor.model.IPropertyChangeListener;
import daoc.editor.model.Settings;
import daoc.editor.model.UIModel;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;

import javax.swing.event.EventListenerList;

/**
 * Superclass for properties.
 * 
 */
public abstract class Property implements Serializable {
	
	/* Basic attributes */
	protected String name;
	protected EventListenerList listeners;
	
	/**
	 * Create property.
	 * @param name	Name of the property
	 */
	public Property(String name) {
		this.name = name;
		// Every instance gets its own list. EventListenerList serializes only the listeners that
		// are themselves Serializable.
		this.listeners = new EventListenerList();
	}
	
	/**
	 * @return	Name of the property
	 */
	public String getName() {
		return this.name;
	}
	
	/**
	 * Add a listener
	 * @param l	Listener
	 */
	public void addUpdateListener(IPropertyChangeListener l) {
		// The list does not filter duplicates, so adding the same listener twice means it is
		// called twice per change.
		listeners.add(IPropertyChangeListener.class, l);
	}
	
	/**
	 * Remove a listener
	 * @param l Listener
	 */
	public void removeUpdateListener(IPropertyChangeListener l) {
		listeners.remove(IPropertyChangeListener.class, l);
	}
	
	/**
	 * Fire update event for content change.
	 */
	protected void fireUpdateEvent() {
		// getListeners returns a new array. A listener may therefore add or remove listeners while
		// this loop runs without affecting it.
		IPropertyChangeListener[] l = listeners.getListeners(IPropertyChangeListener.class);
		for (int i = 0; i < l.length; i++) {
			l[i].propertyChanged();
		}
	}
	
	/**
	 * Write well-formated XML to a writer.
	 * @param fout			Writer to write to
	 * @param indent		Indent length
	 */
	public abstract void writeXML(Writer fout, int indent) throws IOException;

	/**
	 * Format the XML output so that it is enclosed in an indented line ending
	 * with CRLF.
	 * @param fout			Writer to output to
	 * @param indent		Indent length
	 * @param s				String to output
	 */
	protected void writeXMLLine(Writer fout, int indent, String s) throws IOException {
		
		// indent counts characters: each unit becomes one tab or one space, depending on the
		// setting.
		Settings set = UIModel.getSettings();
		
		if (set.getSaveTabsNotSpaces()) {
			for (int i = 0; i < indent; i++) {
				fout.write("\t");
			}
		}
		else {
			for (int i = 0; i < indent; i++) {
				fout.write(" ");
			}
		}
		fout.write(s);
		// Lines always end in CRLF, whatever the platform.
		fout.write("\r\n");

	}
	
}
