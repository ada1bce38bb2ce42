/*
 * Checks a client's receivables before a sale goes on. Dividas_Vencidas sums the client's overdue
 * entries in CONTAS_RECEBER and shows or clears a warning label on the sales screen;
 * Limite_Credito adds the open receivables to the sale value and compares the total with the
 * client's credit limit. Database errors are shown in a dialog in both methods.
 */
package vendas;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

public class Class_Verifica_Pendencias_Clientes {

    //Classe que Verifica Contas Vencidas dos Clientes

    protected static void Dividas_Vencidas(Integer cliente_id){

        try{

            // Today's date is written as day.month.year and placed in the SQL; with the <=
            // comparison, entries due today already count as overdue.
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            String data = df.format(new Date());
            
            try (Connection conn = Class_Conexao.GetConnection()) {
                
                try (PreparedStatement Pstmt = conn.prepareStatement("select SUM(CONTA_REC_VALOR) from CONTAS_RECEBER where CONTA_REC_VENC <= '" + data + "' and CONTA_REC_CLIENTE_ID='" + cliente_id + "'")) {
                    
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        // SUM without GROUP BY always yields one row; when the client has no
                        // overdue entries its value is SQL NULL, which getDouble reads as 0, so
                        // the label is cleared.
                        if(rs.next()){

                            NumberFormat formatter=NumberFormat.getCurrencyInstance();

                            if(rs.getDouble(1)>0.00){

                                // The amount is formatted as currency in the default locale before
                                // it goes into the warning text.
                                Interface_Vendas.label_notificacao_cliente.setText("Atenção! Este cliente possui um total de " + formatter.format(rs.getDouble(1)) + " em dívidas pendentes...");
                            }
                            else{
                                            
                                Interface_Vendas.label_notificacao_cliente.setText("");
                            }
                        }
                        else{

                            Interface_Vendas.label_notificacao_cliente.setText("");
                        }   
                    }
                }
            }
        }
        catch(SQLException ex){

            JOptionPane.showMessageDialog(null, ex.toString());
         }
    }


    protected static boolean Limite_Credito(Integer cliente_id, Double valor_venda){

        // Result is true only when the client has the limit switched on and would exceed it; it
        // stays false for a missing client or a database error.
        boolean info=false;

        try{

            Double valor=valor_venda;

            try (Connection conn = Class_Conexao.GetConnection()) {
                
                try (PreparedStatement Pstmt = conn.prepareStatement("select SUM(CONTA_REC_VALOR) from CONTAS_RECEBER where CONTA_REC_CLIENTE_ID='" + cliente_id + "'")) {
                    
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        if(rs.next()){

                            // All receivables of the client count here, overdue or not; for
                            // example, 300.00 already owed plus a 250.00 sale gives 550.00.
                            valor=valor+rs.getDouble(1);
                        }
                    }
                }
            }

            try (Connection conn = Class_Conexao.GetConnection()) {
	         
                try (PreparedStatement Pstmt = conn.prepareStatement("select CLIENTE_LIMITE_CRED, CLIENTE_VALOR_LIMITE from CLIENTES where CLIENTE_ID='" + cliente_id + "'")) {
	                
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        if(rs.next()){

                            // With a limit of 500.00 the 550.00 above gives true; a client whose
                            // flag is not "S" never exceeds, whatever the total.
                            if(rs.getString(1).equals("S") && valor>rs.getDouble(2)){

                                info=true;
                            }
                        }
                    }
                }
            }

        }
        catch(SQLException ex){

            JOptionPane.showMessageDialog(null, ex.toString());
        }

        return info;
    }
}
