/*
 * Edits a tab definition node as a list of entries picked by type: 1 loads and saves the node's
 * tabs, 2 its tab controls, and any other value gives an empty list, no "new" action and an apply
 * that writes nothing. The list model holds the entries; new and del change it, selecting an entry
 * copies its two editor texts into the text fields, and edit copies them back into that entry.
 * apply hands the model's entries to the node, sorting tabs by id first.
 */
package daoc.editor.ui.editors;

import daoc.editor.model.nodes.TabsdefNode;
import daoc.editor.model.properties.StringintProperty;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TabEditor extends Editor {

	private JList list;

	private DefaultListModel data;

	/**
	 * 1 for tabs, 2 for tab controls; read by the constructor and by apply.
	 */
	private int type;
	
	private TabsdefNode prop;
	
	private JTextField text1;
	
	private JTextField text2;
  
	public  TabEditor(String lab, TabsdefNode prop, int type) {
		super(lab);
		this.type = type;
		this.prop = prop;
		setLayout(new BorderLayout());
		
		data = new DefaultListModel();
		if(this.type == 1) {
			StringintProperty[] p = prop.getTabs();
			for(int i = 0; i < p.length; i++) data.addElement(p[i]);
		} else if(this.type == 2) {
			StringintProperty[] p = prop.getTabControls();
			for(int i = 0; i < p.length; i++) data.addElement(p[i]);
		}
			
		
		list = new JList();
		// Shows each entry's cell text; every element must be a StringintProperty or the cast
		// fails.
		list.setCellRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index,
							boolean isSelected, boolean cellHasFocus) {

						StringintProperty entry = (StringintProperty) value;

							value = entry.getCelltext();

						return super.getListCellRendererComponent(list, value, index,
								isSelected, cellHasFocus);
					}
		});
		list.setModel(data);
		
		JScrollPane scroll = new JScrollPane(list);
		// The list asks for 180 by 80 pixels and scrolls when longer.
		scroll.setPreferredSize(new Dimension(180, 80));
		JPanel pan = new JPanel();
		pan.setLayout(new BorderLayout());
		pan.add(scroll);
		
    add(pan, BorderLayout.WEST);

    JButton btnnew = new JButton("new");
    if(this.type == 1) {
	    btnnew.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// A new tab gets the highest id in the list plus one, for example 4 when the
					// ids are 1, 2 and 3, so it never repeats an id still in the list.
					int id = 0;
					for (int i = 0; i < data.getSize(); i++) id = Math.max(id, ((StringintProperty) data.get(i)).getTabId());
					data.addElement(new StringintProperty(
							"Tab", id + 1,
                            0, "New Tab", "Id", "Name"));
					list.repaint();
				}
		
		});
    }
    else if(this.type == 2) {
	    btnnew.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Unlike new tabs, no existing entries are consulted: each press adds an entry
					// with the same fixed arguments, so two presses give two identical entries.
					data.addElement(new StringintProperty(
							"TabControl", 1,
                            1, null, "TabId", "ControlId"));
					list.repaint();
				}
		
		});    	
    }
    
    JButton btndel = new JButton("del");
    btndel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// With no selection the index is -1 and the button does nothing.
				if(list.getSelectedIndex() >= 0) {
					data.remove(list.getSelectedIndex());
					list.repaint();
				}
			}
	
	});

    JButton btnedit = new JButton("edit");
    btnedit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
					// Typed text is stored only when edit is pressed; selecting another entry
					// first overwrites the fields and loses it.
					if(list.getSelectedIndex() >= 0) {
						((StringintProperty)(list.getSelectedValue())).setEditorText1(text1.getText());
						((StringintProperty)(list.getSelectedValue())).setEditorText2(text2.getText());
						list.repaint();						
					}
			}
	
	});
    
    text1 = new JTextField();
    text2 = new JTextField();
    
    list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// When nothing is selected the fields keep their last texts.
				if(list.getSelectedIndex() >= 0) {
					text1.setText(((StringintProperty)list.getSelectedValue()).getEditorText1());
					text2.setText(((StringintProperty)list.getSelectedValue()).getEditorText2());
				}				
			}
	
	});
    
    // To the right of the list: new and del on top, the two text fields in the middle, edit at the
    // bottom.
    JPanel p = new JPanel();
    p.setLayout(new BorderLayout());
    JPanel pn;
    
    pn = new JPanel();
    pn.setLayout(new BorderLayout());
    pn.add(btnnew, BorderLayout.EAST);
    pn.add(btndel, BorderLayout.WEST);
    p.add(pn, BorderLayout.NORTH);
    
    JPanel pm = new JPanel();
    pm.setLayout(new BorderLayout());
    pm.add(text1, BorderLayout.NORTH);
    pm.add(text2, BorderLayout.CENTER);
    p.add(pm, BorderLayout.CENTER);
    
    JPanel ps = new JPanel();
    ps.setLayout(new BorderLayout());
    ps.add(btnedit, BorderLayout.EAST);
    p.add(ps, BorderLayout.SOUTH);
    
    // Added with no constraint, so BorderLayout places it in CENTER beside the list.
    add(p);
    
	}
	
	public void apply() {
		// Filled from the model, so removed entries never reach the node.
		StringintProperty[] p = new StringintProperty[data.getSize()];
		if(type == 1) {
			 ArrayList<StringintProperty> a = new ArrayList<StringintProperty>();
			 for(int i = 0; i < data.getSize(); i++) a.add((StringintProperty)data.getElementAt(i));
			 // Sorts by tab id ascending, so ids 3, 1, 4 are saved as 1, 3, 4; Collections.sort is
			 // stable, so equal ids keep their list order.
			 Collections.sort(a, new Comparator<Object>() {
					 public int compare(Object o1, Object o2) {
							 return new Integer(((StringintProperty)o1).getTabId()).compareTo(
									 new Integer(((StringintProperty)o2).getTabId()));
					 }
			 });
			 for(int i = 0; i < data.getSize(); i++) p[i] = a.get(i);
			prop.setTabs(p);
		}
		else if(type == 2) {
			// Tab controls are saved in list order, unsorted.
			for(int i = 0; i < data.getSize(); i++) p[i] = (StringintProperty)data.getElementAt(i);
			prop.setTabControls(p);
		}
	}
	
	public boolean validateFields() {
		return true;
	}
	

}
