/*
 * Rewrites BemaFI32.ini, resolved against the working directory, so that it points at a given
 * port. The file is first read whole as ISO-8859-1 and then written back line by line in the same
 * encoding. Every line containing "Porta=" that comes before the first "Path=" line becomes
 * "Porta=" followed by the port. That first "Path=" line is emptied, and every line after it is
 * copied unchanged.
 */
package solnovex;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.swing.JOptionPane;

public class Class_BemaFI {
    
    public static void BemaFI(String port){
        try{
            String text = "";
            // The whole file is read before it is reopened for writing, because FileOutputStream
            // truncates it on open.
            try(BufferedReader myBuffer = new BufferedReader(new InputStreamReader(new FileInputStream("BemaFI32.ini"), "ISO-8859-1"))){
                String linha = myBuffer.readLine();
                while (linha != null) {
                    text += ("\n"+linha);
                    linha = myBuffer.readLine();
                } 
            }
            
            // Trim removes the leading newline added by the loop, plus whitespace at both ends of
            // the file.
            text = text.trim();
            
            try(BufferedWriter buffWrite = new BufferedWriter(new OutputStreamWriter(new FileOutputStream("BemaFI32.ini"), "ISO-8859-1"))){
               String []split = text.split("\n");
                // Stays false until the first "Path=" line is met. From then on, matching "Porta="
                // and "Path=" lines are copied as they are.
                boolean alter = false;
                for (String row : split) {                    
                    // contains matches anywhere in the line, so a line such as "XPorta=1" is
                    // replaced too.
                    if(row.contains("Porta=")){
                        if(!alter)
                            buffWrite.write("Porta="+port);
                        else
                            buffWrite.write(row);                        
                    }else if(row.contains("Path="))
                        if(!alter){
                            buffWrite.write("Path=");
                            alter = true;
                        } else
                            buffWrite.write(row);                        
                    else
                        buffWrite.write(row);                    
                    buffWrite.newLine(); 
            }
            } 
        }catch(IOException ex){
            JOptionPane.showMessageDialog(null, ex.toString());
        }
       
    }
    
}
