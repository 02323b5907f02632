package com.peldavan.zicpad;

import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
* This class writes to or reads from the XML ZicPad file.
* 
*/
public final class ProjectFile
{
    /**
     * Description, status and note, plus the entries, are what gets saved and loaded.
     */
    String description;
    String status;
    String note;
    /**
     * A list of ColumnValue, one per column. loadFile only fills values for entries already in
     * this list, so callers must add them before loading.
     */
    List entries;
    private boolean licensed;
    private Frame owner;

    /**
     * Constructor for the ProjectFile class
     */
    public ProjectFile(Frame parent, boolean isLicensed)
    {
        // "-" marks an unset status or note. saveFile treats "-" and an empty description as
        // nothing to save.
        description = "";
        status = "-";
        note = "-";
        entries = new ArrayList();
        // This is overwritten two lines later, so licensed always ends up equal to isLicensed.
        licensed = false;
        owner = parent;
        licensed = isLicensed;
    }
    
    /**
     * Sets the note, shown as one arrow ("►") per character unless it is "-"
     * @param newNote
     */
    public final void setNote(String newNote)
    {
        // A note of 1 to 5 characters becomes that many arrows, e.g. "abc" becomes "►►►". Any
        // other length, and "-", is kept as given. A saved arrow note reloads unchanged, since
        // "►►" has length 2. A null argument throws.
        String finalNote = newNote;
        if (!newNote.contentEquals("-"))
        {
            switch (newNote.length())
            {
                case 1:
                    finalNote = "►";
                    break;
                case 2:
                    finalNote = "►►";
                    break;
                case 3:
                    finalNote = "►►►";
                    break;
                case 4:
                    finalNote = "►►►►";
                    break;
                case 5:
                    finalNote = "►►►►►";
                    break;                
            }
        }
        note = finalNote;
    }
    
    /**
    * Saves the file at the path destination
    * @param path path where to save the file
    * @return did the file save properly ?
    */
    public final boolean saveFile(String path)
    {
        boolean successfulSave = false;
        
        // The file will be saved if there is an entry value
        boolean hasEntryValue = false;
        String value;
        // hasEntryValue ends up true when at least one entry value is not "-".
        for (int i = 0; i < entries.size(); i++)
        {
            value = ((ColumnValue) entries.get(i)).value;
            if (!value.equals("-"))
            {
                hasEntryValue = true;
            }
        }
        
        // When every field still holds its default, nothing is written and false is returned, so
        // any existing file at path is left untouched.
        if (description.length() > 0 || !note.equals("-") || !status.equals("-") || hasEntryValue)
        {
            try
            {
                //Create a new XML document
                Element zicpadData = new Element("ZicPadData");
                Document doc = new Document(zicpadData);
                
                //Create the description element
                Element descriptionNode = new Element("Description");
                descriptionNode.setText(description);
                
                //Create the status element
                Element statusNode = new Element("Status");
                statusNode.setText(status);
                
                //Create the note element
                Element noteNode = new Element("Note");
                noteNode.setText(note);
                
                //Add the description element to the file
                doc.getRootElement().addContent(descriptionNode);
                
                //Add the status element to the file
                doc.getRootElement().addContent(statusNode);
                
                //Add the note element to the file
                doc.getRootElement().addContent(noteNode);
                
                //Add the column values
                for (int i = 0; i < entries.size(); i++)
                {
                    // Remove whitespace from each column name
                    String currentColumnName = ((ColumnValue) entries.get(i)).name;
                    // XML element names cannot contain whitespace, so "Album Name" is written as
                    // <AlbumName>. Other characters that are invalid in element names make the
                    // Element constructor throw IllegalNameException, which the IOException
                    // handler does not catch.
                    String formattedColumnName = currentColumnName.replaceAll("\\s+","");
                    Element columnNode = new Element(formattedColumnName);
                    
                    // Set the value of the current column
                    String currentValue = ((ColumnValue) entries.get(i)).value;
                    columnNode.setText(currentValue);

                    // Entries are written after Description, Status and Note, in list order.
                    doc.getRootElement().addContent(columnNode);
                }
                
                // Write the XML file to the disk
                XMLOutputter xmlOutput = new XMLOutputter();
                xmlOutput.setFormat(Format.getPrettyFormat()); 
                
                File saveFile = new File(path);
                // This replaces any existing file at path. The stream is closed even if writing fails.
                try (FileOutputStream fos = new FileOutputStream(saveFile)) {
                    xmlOutput.output(doc, fos);
                }
                
                successfulSave = true;
            }
            catch (IOException io)
            {
                io.printStackTrace();
                // The stack trace is printed and false is returned; the caller never receives the
                // exception.
                successfulSave = false;
            }
        }
        else
        {
            successfulSave = false;
        }
        
        return successfulSave;
    }

    /**
     * Opens the file at the path destination
     * @param path path of the file to open
     * @return Did the file open properly ?
     */
    public final boolean loadFile(String path)
    {
        // Fields not named in the file keep their current values. A path that does not exist
        // returns false and changes nothing.
        boolean successfulLoad = false;
        
        File loadFile = new File(path);
        
        if (loadFile.exists())
        {
            try
            {
                // If this instance of ZicPad is not licensed, check
                if (!licensed)
                {
                    // Check if the trial has expired
                    Path p = Paths.get(path);
                    // The trial age is measured from the creation time of the opened file itself.
                    FileTime creationTime = (FileTime) Files.getAttribute(p, "creationTime");
                    long creationMillis = creationTime.toMillis();
                    // Elapsed time is counted in whole days, truncated. A file created 3.6 days
                    // ago gives 10 - 3 = 7. A creation time 2 days in the future gives 10 - (-2) =
                    // 12. The divisor of 86,400,000 ms per day fits in an int.
                    int daysRemaining =  (int) (10L - (new Date().getTime() - creationMillis) / (1000 * 60 * 60 * 24));

                    // If it has expired or has more than 10 days left (precaution in case the clock is messed with), alert the user
                    if (daysRemaining <= 0 || daysRemaining > 10)
                    {
                        // The parent is null, so this message is centred on the screen rather than
                        // on owner.
                        JOptionPane.showMessageDialog(null, new HtmlMessage("<p>The trial period ended. Sorry !</p><p>Buy the license here : <a href=\"http://www.license-shop.example/ZicPad\">http://www.license-shop.example/ZicPad</a></p>"), "About", JOptionPane.INFORMATION_MESSAGE);
                        RegistrationDialog theLicenseManager = new RegistrationDialog(owner);
                        theLicenseManager.setVisible(true);
                        // Ends the whole application once the license window's setVisible call
                        // returns.
                        System.exit(0);
                    }
                }

                //Create a new SAXBuilder
                SAXBuilder jdomBuilder = new SAXBuilder();

                // Refuse DOCTYPE declarations so no external entities get resolved
                jdomBuilder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);

                //Create a new document object
                Document jdomDocument = jdomBuilder.build(loadFile);

                //Create the root element
                Element rootElement = jdomDocument.getRootElement();
                
                //Create a list for the children of the root element
                List children = rootElement.getChildren();
                
                //Iterate through each child
                for(int i = 0; i < children.size(); i++)
                {
                    // getChildren returns only elements, so this cast holds.
                    Element currentNode = (Element) children.get(i);
                    
                    // Set the file description
                    if (currentNode.getName().equals("Description"))
                    {
                        description = currentNode.getText();
                    }
                    
                    // Set the file status
                    if (currentNode.getName().equals("Status"))
                    {
                        status = currentNode.getText();
                    }
                    
                    // Set the file note
                    if (currentNode.getName().equals("Note"))
                    {
                        String newNote = currentNode.getText();
                        // The note goes through setNote, so a loaded note is converted the same
                        // way as one set directly.
                        setNote(newNote);
                    }
 
                    // Set the file values for the entries
                    for (int j = 0; j < entries.size(); j++)
                    {
                        // Retrieve the column name
                        String currentColumnName = ((ColumnValue) entries.get(j)).name;

                        // A column named "Description", "Status" or "Note" receives the same text
                        // as that field. If an element name repeats, the last one read wins.
                        if (currentNode.getName().equals(currentColumnName))
                        {
                            ((ColumnValue) entries.get(j)).value = currentNode.getText();
                        }
                    }
                }
                
                // Elements whose names match no field or entry are ignored.
                successfulLoad = true;
            }
            catch (JDOMException e)
            {
                successfulLoad = false;
                e.printStackTrace();
            }
            catch (IOException ioe)
            {
                successfulLoad = false;
                ioe.printStackTrace();
            }
        }
        
        return successfulLoad;
    }
}
