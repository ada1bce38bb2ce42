package vendas;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

import variaveis.Class_Variaveis_PAF_ECF;

/**
 * Reduces a product's stock: PRODUTOS gets the resulting total and the location row the same
 * change.
 */
public class Class_Estoque_Reduz {

    /**
     * Atualiza o Estoque Local e Geral
     *
     * @param produto_id
     * @param quantidade
     * @return -- Se o estoque foi atualizado com sucesso
     */
    public static boolean Produto_Local_Estoque(Integer produto_id, Double quantidade) {
        // The connection is closed by try-with-resources. Only SQLException is caught, so other
        // exceptions reach the caller.
        boolean info = false;
        try {
            //Conecta-se ao banco de dados
            try (Connection conn = Class_Conexao.GetConnection()) {
                //Executa o comando SQL
                try (PreparedStatement Pstmt = conn.prepareStatement("select PRODUTO_ESTOQUE from PRODUTOS where PRODUTO_ID='" + produto_id + "'", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT);
                        ResultSet rs = Pstmt.executeQuery()) {
                    // The new total is computed from PRODUTOS; the location row changes by the same
                    // amount. Example: general stock 10, location 7, quantity -4 gives 6 and 3.
                    if (rs.next()) {
                        //Recebe o dados do BD
                        Double estoque = rs.getDouble(1);
                        //Se a quantidade for negativa e maior que o estoque
                        if (quantidade < 0.0 && (quantidade * -1) > estoque) {
                            //Subtrai exatamente o valor do estoque
                            quantidade = -estoque;
                        }
                        //Atualiza no BD
                        info = Update_Produto_Estoque(conn, produto_id, estoque + quantidade);
                    }
                }
            }
        } catch (SQLException exception) {
            exception.printStackTrace();
            //Mensagem de erro caso aconteça algum problema ao atualizar o estoque
            JOptionPane.showMessageDialog(null, exception.toString());
        }
        return info;
    }

    /**
     * Atualiza o estoque no banco de dados
     *
     * @param conn
     * @param produto_id
     * @param quantidade
     * @return Se a alteração foi feita com sucesso
     */
    private static boolean Update_Produto_Estoque(Connection conn, Integer produto_id, Double quantidade) {
        // The quantity is the absolute total, floored at zero. Only the PRODUTOS update trigger is
        // disabled, so triggers on PRODUTOS_LOCAL_ESTOQUE still fire.
        boolean info = false;
        try {
            //Localiza a Trigger de UPDATE de PRODUTOS
            String trigger_upt = "";
            //Executa a query
            try (PreparedStatement Pstmt = conn.prepareStatement("select RDB$TRIGGER_NAME from RDB$TRIGGERS where RDB$RELATION_NAME='PRODUTOS' and RDB$TRIGGER_TYPE ='4'");
                    ResultSet rs = Pstmt.executeQuery()) {
                // Only the first type-4 trigger is disabled. If none is found, the empty name
                // makes the ALTER fail and nothing is updated.
                if (rs.next()) {
                    trigger_upt = rs.getString(1);
                }
            }
            //Se estoque menor que '0'
            if (quantidade < 0.0) {
                //Atualiza estoque para '0'
                quantidade = 0.0;
            }
            //Atualiza no banco de dados
            try (Statement stmt = conn.createStatement()) {
                //Desabilita a trigger de update
                stmt.execute("ALTER TRIGGER " + trigger_upt + " INACTIVE");
                try {
                    //Atualiza no BD PRODUTOS_LOCAL_ESTOQUE: o local recebe a mesma variacao do estoque geral (novo total - total atual)
                    try (PreparedStatement Pstmt = conn.prepareStatement("update PRODUTOS_LOCAL_ESTOQUE set PRODUTO_LOC_EST_QNT=maxvalue(PRODUTO_LOC_EST_QNT+?-(select PRODUTO_ESTOQUE from PRODUTOS where PRODUTO_ID=?),0) where PRODUTO_LOC_EST_PROD=? and PRODUTO_LOC_EST_LOCAL=?")) {
                        Pstmt.setDouble(1, quantidade);
                        Pstmt.setInt(2, produto_id);
                        Pstmt.setInt(3, produto_id);
                        Pstmt.setInt(4, Class_Variaveis_PAF_ECF.LOCAL_ESTOQUE);
                        Pstmt.executeUpdate();
                    }
                    //Atualiza no BD PRODUTOS
                    stmt.execute("update PRODUTOS set PRODUTO_ESTOQUE='" + quantidade + "' where PRODUTO_ID='" + produto_id + "'");
                } finally {
                    //Habilita a trigger novamente, tambem quando uma das atualizacoes falha
                    stmt.execute("ALTER TRIGGER " + trigger_upt + " ACTIVE");
                }
                //Os dados foram atualizados com sucesso no BD
                info = true;
            }
        } catch (SQLException exception) {
            exception.printStackTrace();
            //Mensagem de erro caso aconteça algum problema ao atualizar o estoque
            JOptionPane.showMessageDialog(null, exception.toString());
        }
        return info;
    }

}
