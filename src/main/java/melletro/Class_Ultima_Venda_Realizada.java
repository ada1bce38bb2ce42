/*
 * Looks up the id of the newest authorized sale with a COO from this terminal. It returns 0 when
 * there is none or when an SQL error is shown.
 */
package melletro;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import variaveis.Class_Variaveis_PAF_ECF;

public class Class_Ultima_Venda_Realizada {
    
    public static Integer UltimaVenda() {
        Integer id=0;
        try {
            try (Connection conn = Class_Conexao.GetConnection()) {
                // Rows are sorted by id in descending order, so the first row read is the highest
                // id.
                try (PreparedStatement Pstmt = conn.prepareStatement("select VENDA_ID from VENDAS where VENDA_TERMINAL='"+Class_Variaveis_PAF_ECF.SYSTEM_ID+"' and VENDA_SITUACAO='AUT' and VENDA_MELLETRO_COO is not null order by VENDA_ID desc")){
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        if(rs.next()){
                            id = rs.getInt(1);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            JOptionPane.showMessageDialog(null, e.toString());
        }
        
        return id;
    }
    
}
