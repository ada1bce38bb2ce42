/*
 * Detects whether a just-recorded Reducao Z is the first one of the current month and, if so,
 * generates the MF and MFD files through Class_MELLETRO. The month is matched as text. The current
 * date is formatted as month.year. This is compared with the same value that the SQL builds from
 * each row's date, excluding the given record's own id.
 */
package melletro;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

import variaveis.Class_Variaveis_PAF_ECF;

public class Class_Verifica_Primeira_Reducao_Mes 
{

    /** redZ: a Reducao Z que o driver acabou de gravar; so ela no mes = primeira do mes. */
    public static void VerificaPrimeiraReducao(Integer redZ) 
    {
        try 
        {
                       String ARQUIVO;
                       SimpleDateFormat date = new SimpleDateFormat("yyyyMMdd");
                       SimpleDateFormat time = new SimpleDateFormat("HHmmss");
                       SimpleDateFormat df = new SimpleDateFormat("MM.yyyy");
                       String referencia= df.format(new java.util.Date());    
                       // EXTRACT(MONTH ...) yields the month without a leading zero
                       if (referencia.substring(0,1).equals("0"))
                       {
                          // For July the formatted 07.yyyy becomes 7.yyyy; October to December
                          // keep both digits and are left unchanged.
                          referencia=referencia.substring(1, referencia.length());
                       }    
                       String SQLTEXTO="select MELLETRO_REDUCAOZ_ID from MELLETRO_REDUCAOZ where CAST(EXTRACT(MONTH FROM MELLETRO_REDUCAOZ_DATA) || '.' || EXTRACT(YEAR FROM MELLETRO_REDUCAOZ_DATA) AS VARCHAR(20))='"+referencia+"' and MELLETRO_REDUCAOZ_ID<>?";
                       try (Connection conn = Class_Conexao.GetConnection()) 
                       {
                            try (PreparedStatement Pstmt = conn.prepareStatement(SQLTEXTO)) 
                            {
                                 // redZ is unboxed here, so a null argument throws a
                                 // NullPointerException that the SQLException handler does not
                                 // catch.
                                 Pstmt.setInt(1, redZ);
                                 try (ResultSet rs = Pstmt.executeQuery()) 
                                 {
                                      // No other record in the month means this Reducao Z is the
                                      // first, so both files are produced.
                                      if (!rs.next())
                                      {
                                          // Names follow serial_yyyyMMdd_HHmmss_MF; the MFD name
                                          // below uses the same pattern with its own suffix, each
                                          // formatting the clock at the moment it is built.
                                          ARQUIVO=Class_Variaveis_PAF_ECF.MELLETRO_NUM_SERIE+"_"+date.format(new java.util.Date())+"_"+time.format(new java.util.Date())+"_MF"; 
                                          Class_MELLETRO.ArquivoMF(ARQUIVO);
                                          ARQUIVO=Class_Variaveis_PAF_ECF.MELLETRO_NUM_SERIE+"_"+date.format(new java.util.Date())+"_"+time.format(new java.util.Date())+"_MFD"; 
                                          Class_MELLETRO.ArquivoMFD(ARQUIVO);
                                      }
                                 }
                            }   
                       }
                       
        }catch (SQLException e) {JOptionPane.showMessageDialog(null,e.toString());}
        
    }

}
