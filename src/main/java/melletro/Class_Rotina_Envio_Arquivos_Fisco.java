/*
 * Sends every unsent Z reduction of this terminal, then every unsent monthly stock record, each
 * oldest first, by passing their ids to the XML sending classes.
 */
package melletro;

import SAT.Estoque.Class_Envio_Xml_Estoque;
import SAT.ReducaoZ.Class_Envio_Xml_RedZ;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;
import javax.xml.ws.WebServiceException;

import variaveis.Class_Variaveis_PAF_ECF;

public class Class_Rotina_Envio_Arquivos_Fisco {
    
    public static void EnvioFisco(){
        try(Connection conn = Class_Conexao.GetConnection()){
            // Picks only rows still marked 'N' for this terminal, matching SYSTEM_ID as text.
            PreparedStatement stmt_query=conn.prepareStatement("select MELLETRO_REDUCAOZ_ID from MELLETRO_REDUCAOZ where MELLETRO_REDUCAOZ_ENVIADO='N' and MELLETRO_REDUCAOZ_TERMINAL = ? order by MELLETRO_REDUCAOZ_DATA_MOV asc",ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT);
            try(stmt_query){            
                stmt_query.setString(1, String.valueOf(Class_Variaveis_PAF_ECF.SYSTEM_ID));
                ResultSet rs=stmt_query.executeQuery();
                try(rs){
                    while(rs.next()){
                        // This loop never changes the sent flag; it only hands each id to
                        // EnvioXMLRedZ.
                        Class_Envio_Xml_RedZ.EnvioXMLRedZ(rs.getInt(1));
                    }
                }
            }
            
            // Stock records are filtered only by the unsent flag, not by terminal, and are sent
            // after all Z reductions.
            PreparedStatement stmt_query1=conn.prepareStatement("select MELLETRO_ESTOQUE_MENSAL_ID from MELLETRO_ESTOQUE_MENSAL where MELLETRO_ESTOQUE_MENSAL_ENVIADO='N' order by MELLETRO_ESTOQUE_MENSAL_DATA asc",ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT);
            try(stmt_query1){            
                ResultSet rs1=stmt_query1.executeQuery();            
                try(rs1){
                    while(rs1.next()){        
                        // An exception from any send stops every remaining send, including all
                        // stock records if it comes from the Z loop.
                        Class_Envio_Xml_Estoque.EnvioXMLEstoque(rs1.getInt(1));
                    }
                }
            }
        } catch (SQLException | WebServiceException e) {
            // Errors go only to a dialog (also the web service out of reach, so the Z that called
            // this stays done and its files stay pending); the stack trace is not printed.
            JOptionPane.showMessageDialog(null,e.toString());
        }
    }
}
