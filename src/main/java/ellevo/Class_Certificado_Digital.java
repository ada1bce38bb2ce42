/*
 * Reads the digital certificate name and PIN from the first row of CERTIFICADO_DIGITAL and caches
 * each one in a static field; each getter queries the database again only while its own field is
 * still null.
 */
package ellevo;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

public class Class_Certificado_Digital {
    private static String CERTIFICADO_DIGITAL = null;
    private static String SENHA_PIN = null;

    public static String Certificado_Digital(){
            
        if(CERTIFICADO_DIGITAL == null){
            try {
                try (Connection conn = Class_Conexao.GetConnection();
                    PreparedStatement Pstmt = conn.prepareStatement("select CERTIFICADO_DIG_NAME from CERTIFICADO_DIGITAL");
                    ResultSet rs = Pstmt.executeQuery()) {
                    // A NULL or blank value leaves the cache null, so a later call tries again;
                    // otherwise the name is trimmed and its double quotes become single quotes, so
                    // "A1" becomes 'A1'.
                    if(rs.next() && (rs.getString(1)) != null && rs.getString(1).trim().replace("\"","'").length() > 0){
                        CERTIFICADO_DIGITAL  = rs.getString(1).trim().replace("\"","'");
                    }
                }
            } catch (Exception e) {
                // On a failure the error is shown in a dialog, and the cached value, possibly
                // null, is returned.
                JOptionPane.showMessageDialog(null, e.toString());
            }
        }

    return CERTIFICADO_DIGITAL; // retorna o nome do certificado
    }
    
    public static String Senha_PIN(){

        if(SENHA_PIN == null){
            try{
                try (Connection conn = Class_Conexao.GetConnection();
                    PreparedStatement Pstmt = conn.prepareStatement("select CERTIFICADO_DIG_SENHA from CERTIFICADO_DIGITAL");
                    ResultSet rs = Pstmt.executeQuery()) {
                    // Blankness is tested on the trimmed text, but the PIN is cached exactly as
                    // read, spaces included.
                    if(rs.next() && (rs.getString(1)) != null && rs.getString(1).trim().length() > 0){
                        SENHA_PIN = rs.getString(1);
                    }
                }
            } catch (Exception e) {
                JOptionPane.showMessageDialog(null, e.toString());
            }
        }
        return SENHA_PIN; // retorna a senha do certificado em variavel global
    }
}
