package daoc.editor.ui.editors;

import daoc.editor.Messages;
import daoc.editor.model.properties.TooltipProperty;

import java.awt.BorderLayout;

import javax.swing.JComboBox;

/**
 * This is a combo box that contains the description of certain
 * tooltip IDs.
 * <hr>
 */
public class TooltipEditor extends Editor
{
    /** The property to set. */
    private TooltipProperty prop;

    /** The combo box that holds the values. */
    private JComboBox combo;

    /** These are the known possible values. */
    private static final String[] values = {
        "0 - (no tooltip)", "1 - Strength", "2 - Dexterity",
        "3 - Constitution", "4 - Quickness", "5 - Intelligence",
        "6 - Piety", "7 - Empathy", "8 - Charisma",
        "9 - Crush", "10 - Slash", "11 - Thrust",
        "12 - Heat", "13 - Cold", "14 - Matter",
        "15 - Body", "16 - Spirit", "17 - Energy",
        "18 - Player stats button", "19 - Inventory button",
        "20 - Ability button", "21 - Styles button",
        "22 - Spells button", "23 - Group button",
        "24 - Strength label", "25 - Constitution label",
        "26 - Dexterity label", "27 - Quickness label",
        "28 - Intelligence label","29 - Empathy label",
        "30 - Piety label", "31 - Charisma label", "32 - Free level info",
        "100 - Angry emote", "101 - Bang emote", "102 - Beckon emote",
        "103 - Beg emote", "104 - Blush emote", "105 - Bow emote",
        "106 - Charge emote", "107 - Cheer emote", "108 - Clap emote",
        "109 - Confuse emote", "110 - Cry emote", "111 - Curtsey emote",
        "112 - Dance emote", "113 - Dismiss emote", "114 - Doh emote",
        "115 - Drink emote", "116 - Flex emote", "117 - Hug emote",
        "118 - Induct emote", "119 - Kiss emote", "120 - Knock emote",
        "121 - Laugh emote", "122 - Lookfar emote", "123 - mememe emote",
        "124 - Military emote", "125 - No emote", "126 - Point emote",
        "127 - Ponder emote", "128 - Present emote", "129 - Raise emote",
        "130 - Rofl emote", "131 - Rude emote", "132 - Salute emote",
        "133 - Shiver emote", "134 - Shrug emote", "135 - Slap emote",
        "136 - Slit emote", "137 - Smile emote", "138 - Stagger emote",
        "139 - Stench emote", "140 - Surrender emote", "141 - Sweat emote",
        "142 - Taunt emote", "143 - Victory emote", "144 - Wave emote",
        "145 - Worship emote", "146 - Yawn emote", "147 - Yes emote",
        "148 - Horse Courbette emote", "149 - Horse Graze emote",
        "150 - Horse Halt emote", "151 - Horse Nod emote",
        "152 - Horse Pet emote", "153 - Horse Rear emote",
        "154 - Horse Startle emote", "155 - Horse Trick emote",
        "156 - Emoticons", "157 - Channels",
        "158 - Officer Chat", "159 - Alliance Chat",
        "160 - Chatgroup", "161 - Battlegroup",
        "162 - /send [name of character]", "163 - /advice [name of advisor]"
    };


    //==============================================================
    // Public Code
    //==============================================================
    /**
     * Creates this editor.
     * @param prop TooltipProperty
     */
    public TooltipEditor (TooltipProperty prop)
    {
        // Editable so that tooltip IDs missing from the list can still be typed in as plain
        // numbers.
        super ("Tooltip ID");
        setLayout (new BorderLayout ());
        this.prop = prop;
        combo = new JComboBox (values);
        combo.setEditable (true);

        // Select the matching list entry if the ID is known; otherwise
        // put the plain ID into the editable field.
        int id = prop.intValue ();
        // An ID in the list selects its entry, for example 10 selects "10 - Slash". Any other ID,
        // such as 50, is shown as the text "50".
        int index = getSelIndex (id);
        if (index >= 0)
        {
            combo.setSelectedIndex (index);
        }
        else
        {
            combo.setSelectedItem(String.valueOf(id));
        }

        add (combo, BorderLayout.WEST);
    }

    /**
     * Returns the combo's index holding the item with the given ID.
     */
    public int getSelIndex (int id)
    {
        // The " - " suffix keeps a short ID from matching a longer one: 1 searches for "1 - " and
        // so cannot hit "10 - Slash" or "100 - Angry emote".
        String text = String.valueOf (id) + " - ";
        for (int i = 0; i < values.length; i++)
        {
            if (values[i].startsWith (text))
            {
                return i;
            }
        }

        // not found - we have to assume it's not in the list...
        return -1;
    }

    /**
     * Returns the number in the combobox or -1 if no number can be found.
     */
    protected int getNumber()
    {
        // The trailing space gives a bare typed number something to split on. "42" becomes "42 "
        // and parses as 42; "10 - Slash" gives "10". Empty text becomes " " and returns -1.
        String sel = ((String) combo.getSelectedItem()) + " ";
        if (sel == null || sel.length() <= 1)
        {
            return -1;
        }

        // An index of 0 means the text starts with a space, so there is no number in front of it.
        int idx = sel.indexOf(" ");
        if (idx > 0)
        {
            try
            {
                return Integer.parseInt(sel.substring(0, idx));
            }
            catch (Exception e)
            {
                // Any text before the first space that is not an integer, such as "abc", counts as
                // no number.
                return -1;
            }
        }

        return -1;
    }

    /**
     * Returns true if the input fields have valid values.
     * This is tested when the user clicks the OK button.
     */
    public boolean validateFields()
    {
        int num = getNumber();
        // -1 marks "no number", so a typed "-1" is rejected as well.
        if (num == -1)
        {
            setErrorMessage(getLabel() +
                Messages.getString("IntegerEditor.MustContainAnInteger"));
            return false;
        }

        return true;
    }

    /**
     * Applies the values currently stored in the editor form.
     * This operation should not fail.
     */
    public void apply()
    {
        // Falls back to 0, the "no tooltip" entry, so that apply never fails. validateFields
        // normally rejects such input before this point.
        int num = getNumber();
        if (num == -1)
        {
            num = 0;
        }

        prop.setValue(num);
    }
}
