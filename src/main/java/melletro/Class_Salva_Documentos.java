/*
 * Records one fiscal document emitted by this terminal in MELLETRO_DOCUMENTOS, then refreshes the
 * R06 register for the same COO and reports the combined outcome as a boolean.
 */
package melletro;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.JOptionPane;

import variaveis.Class_Variaveis_PAF_ECF;

public class Class_Salva_Documentos 
{
    
    /**
     * Returns the result of UpdateRegisterR06 when the insert succeeds, and false with an error
     * dialog on SQLException or ParseException. Nothing is inserted on a ParseException, because
     * the date is parsed before execute.
     */
    public static boolean
        Save_Documentos(
            String coo,
            String gnf,
            String grg,
            String cdc,
            String denominacao,
            String data,
            String forma_pgto,
            Double valor_pago
        )
    {
        boolean info = true;
        
        try
        {
        
            // data must match this pattern: day, month and four-digit year separated by dots, then
            // 24-hour time with seconds; any other text raises ParseException.
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

            try(Connection conn = Class_Conexao.GetConnection())
            {
                try(
                    PreparedStatement pstmt = conn.prepareStatement(
                            ""
                                    + "insert into "
                                    + "MELLETRO_DOCUMENTOS"
                                        + "("
                                            + "MELLETRO_DOCUMENTOS_TERMINAL,"
                                            + "MELLETRO_DOCUMENTOS_COO,"
                                            + "MELLETRO_DOCUMENTOS_GNF,"
                                            + "MELLETRO_DOCUMENTOS_GRG,"
                                            + "MELLETRO_DOCUMENTOS_CDC,"
                                            + "MELLETRO_DOCUMENTOS_DENOMINACAO,"
                                            + "MELLETRO_DOCUMENTOS_DT_EMISSAO,"
                                            + "MELLETRO_DOCUMENTOS_MEIO_PGTO,"
                                            + "MELLETRO_DOCUMENTOS_VALOR_PGTO"
                                        + ")"
                                    + " values (?,?,?,?,?,?,?,?,?)"
                    ))
                {
                    pstmt.setString(1, Class_Variaveis_PAF_ECF.SYSTEM_ID);
                    pstmt.setString(2, coo);
                    pstmt.setString(3, gnf);
                    pstmt.setString(4, grg);
                    pstmt.setString(5, cdc);
                    pstmt.setString(6, denominacao);
                    pstmt.setTimestamp(7, new Timestamp(df.parse(data).getTime()));
                    // Without a payment method the column is null and 0.0 is stored whatever
                    // valor_pago holds; with one, a null valor_pago fails on unboxing.
                    if(forma_pgto!=null)
                    {
                        pstmt.setString(8, forma_pgto);
                        pstmt.setDouble(9, valor_pago);
                    }
                    else
                    {
                        pstmt.setNull(8, java.sql.Types.VARCHAR);
                        pstmt.setDouble(9, 0.0);
                    }
                    pstmt.execute();
                }
            } 
            // Skipped on any caught exception, so R06 is refreshed only for documents that were
            // stored.
            info = Class_Atualiza_Registros_MELLETRO.UpdateRegisterR06(coo);  
            
        } catch (SQLException | ParseException e) 
        {
            info = false;
        JOptionPane.showMessageDialog(null, e.toString());
        }
        return info;
    }
    
}
