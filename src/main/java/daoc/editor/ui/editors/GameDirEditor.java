package daoc.editor.ui.editors;

import daoc.editor.model.properties.StringProperty;

/**
 * Directory editor for the game folder; accepts any value.
 */
public class GameDirEditor extends FileEditor
{
	/**
	 * Always directory-only, so getValue still adds the trailing slash.
	 */
	public GameDirEditor( String label, StringProperty prop )
	{
		super(label, prop, true);
	}

	/**
	 * Accepts any value, even an empty path.
	 */
	public boolean validateFields()
	{
		return true;
	}
}
