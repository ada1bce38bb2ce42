/*
 * Tells whether a product has any alternative sale price by reading the four extra price columns
 * of PRODUTOS for one PRODUTO_ID.
 */
package vendas;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

public class Class_Verifica_Valores_Venda {
    
    //Classe verifica se o produto possui mais de uma opcao de venda

    protected static boolean Multiplos_Valores(String id){

        // Starts false and becomes true if any of the four alternative prices is above zero; a
        // missing product or any exception leaves it false.
        boolean info=false;

        try{

            try (Connection conn = Class_Conexao.GetConnection()) {
            
                try (PreparedStatement Pstmt = conn.prepareStatement("select PRODUTO_VAL_VENDA_2, PRODUTO_VAL_VENDA_3, PRODUTO_VAL_VENDA_4, PRODUTO_VAL_VENDA_5 from PRODUTOS where PRODUTO_ID='" + (id == null ? null : id.replace("'", "''")) + "'")) {
                    
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        
                        if(rs.next()){
                            // The four checks act together as an OR: prices 0.00, 0.00, 12.50,
                            // 0.00 give true, and a NULL column reads as 0 and does not count.
                            if(rs.getDouble(1)>0.00){
                            
                                    info=true;
                            }
                            if(rs.getDouble(2)>0.00){
                                            
                                    info=true;
                            }
                            if(rs.getDouble(3)>0.00){
                                            
                                    info=true;
                            }
                            if(rs.getDouble(4)>0.00){
                                            
                                    info=true;
                            }
                        }
                     }
                 }
             }

        }
        catch(Exception ex){
                    
            // Any exception, not only SQL ones, is shown in a dialog, and the method still returns
            // the value reached so far.
            JOptionPane.showMessageDialog(null, ex.toString());
        }

        return info;
    }
}
