package vendas;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JOptionPane;

import variaveis.Class_Variaveis_PAF_ECF;

/**
 * Stock return for a returned sale item. The location row, the general stock in PRODUTOS and the
 * sale rows are each written by a separate statement, so a failure partway leaves the earlier
 * writes in place.
 */
public class Class_Devolucao_Repoe_Estoque {

    //Conexão com o Banco de Dados
    private static Connection conn;

    /**
     * Returns true only when the location row exists, both stock updates succeed and the sale
     * adjustment does not throw. Without a location row for this product and LOCAL_ESTOQUE,
     * nothing is changed and false is returned.
     */
    protected static boolean Produto_Local_Estoque(Integer produto_id, Double quantidade, String nfce_numero, Integer venda_dev_id) {
        boolean info = false;
        try {
            //Abertura com BD
            conn = Class_Conexao.GetConnection();
            //Executa a query
            try (PreparedStatement Pstmt = conn.prepareStatement("select PRODUTO_LOC_EST_QNT from PRODUTOS_LOCAL_ESTOQUE where PRODUTO_LOC_EST_PROD='" + produto_id + "' and PRODUTO_LOC_EST_LOCAL='" + Class_Variaveis_PAF_ECF.LOCAL_ESTOQUE + "'");
                    ResultSet rs = Pstmt.executeQuery()) {
                // The clamp below runs after the location update. The location total is already
                // floored at zero, and the clamped amount only affects the general stock. Example:
                // stock 3, quantity -5 gives location 0 and general stock reduced by 3.
                if (rs.next()) {
                    //Recebe o dados fornecidos pelo BD
                    Double estoque = rs.getDouble(1);
                    //Atualiza o estoque
                    if (Update_Produto_Local_Estoque(produto_id, estoque + quantidade)) {
                        //Se a quantidade for negativa e maior que o estoque
                        if (quantidade < 0.0 && (quantidade * -1) > estoque) {
                            //Subtrai exatamente o valor do estoque
                            quantidade = -estoque;
                        }
                        //Adiciona ao estoque geral caso houver
                        info = Produto_Estoque(produto_id, quantidade);
                        // The sale is adjusted only after both stock updates report success, so a
                        // failed stock write leaves the sale rows as they were.
                        if (info) {
                            //Reduz a quantidade em VENDAS_PRODUTOS e registra a venda em VENDAS_PRODUTOS_DEVOLVIDOS
                            info = Remove_Produto_Venda(produto_id, nfce_numero, venda_dev_id);
                        }
                    }
                }
            }
            //Fecha conexão
            conn.close();
        } catch (Exception exception) {
            //Captura o erro caso houver
            JOptionPane.showMessageDialog(null, exception.toString());
        }
        // Errors are shown in a dialog and not rethrown. Callers see only false.
        return info;
    }

    /**
     *
     * Soma a quantidade ao estoque geral em PRODUTOS
     *
     * @param produto_id
     * @param quantidade
     * @return -- Se a reposição no banco de dados foi feita com sucesso
     */
    private static boolean Produto_Estoque(Integer produto_id, Double quantidade) {
        // Uses the connection opened by Produto_Local_Estoque, so it must be called only while
        // that connection is open.
        boolean info = false;
        try {
            //Executa a query
            try (PreparedStatement Pstmt = conn.prepareStatement("select PRODUTO_ESTOQUE from PRODUTOS where PRODUTO_ID='" + produto_id + "'");
                    ResultSet rs = Pstmt.executeQuery()) {
                // Without a PRODUTOS row for the id, nothing is written and false is returned.
                if (rs.next()) {
                    //Atualiza o estoque
                    info = Update_Produto_Estoque(produto_id, rs.getDouble(1) + quantidade);
                }
            }
        } catch (Exception exception) {
            //Captura o erro caso houver
            JOptionPane.showMessageDialog(null, exception.toString());
        }
        return info;
    }

    /**
     *
     * Atualiza o estoque
     *
     * @param produto_id
     * @param quantidade
     * @return -- Se a atualização dos produtos para devolução no banco de dados
     * foi efetuado com sucesso
     */
    private static boolean Update_Produto_Local_Estoque(Integer produto_id, Double quantidade) {
        // The quantity passed in is the new absolute total, not a delta. Negative totals are
        // stored as zero.
        boolean info = false;
        try {
            // If no update trigger is found, the name stays empty and the ALTER TRIGGER statement
            // fails. That is caught below and false is returned before any update.
            String trigger_upt = "";
            //Snippet para localizar a trigger
            try (PreparedStatement Pstmt = conn.prepareStatement("select RDB$TRIGGER_NAME from RDB$TRIGGERS where RDB$RELATION_NAME='PRODUTOS_LOCAL_ESTOQUE' and RDB$TRIGGER_TYPE ='4'");
                    ResultSet rs = Pstmt.executeQuery()) {
                // Only the first trigger of type 4 is disabled. Any others on the table still fire
                // during the update.
                if (rs.next()) {
                    //Recebe o dados fornecidos pelo BD
                    trigger_upt = rs.getString(1);
                }
            }
            //Se estoque menor que '0'
            if (quantidade < 0.0) {
                //Atualiza estoque para '0'
                quantidade = 0.0;
            }
            //Cria o statement
            try (Statement stmt = conn.createStatement()) {
                //Desabilita a trigger de update
                stmt.execute("ALTER TRIGGER " + trigger_upt + " INACTIVE");
                try {
                    //Altera campo PRODUTOS_LOCAL_ESTOQUE atualizando o estoque
                    stmt.execute("update PRODUTOS_LOCAL_ESTOQUE set PRODUTO_LOC_EST_QNT='" + quantidade + "' where PRODUTO_LOC_EST_PROD='" + produto_id + "' and PRODUTO_LOC_EST_LOCAL='" + Class_Variaveis_PAF_ECF.LOCAL_ESTOQUE + "'");
                } finally {
                    //Habilita a trigger novamente, tambem quando a atualizacao falha
                    stmt.execute("ALTER TRIGGER " + trigger_upt + " ACTIVE");
                }
                //As alterações foram feitas
                info = true;
            }
        } catch (Exception exception) {
            //Captura o erro caso houver
            JOptionPane.showMessageDialog(null, exception.toString());
        }
        return info;
    }

    /**
     *
     * Atualiza o estoque geral em PRODUTOS
     *
     * @param produto_id
     * @param quantidade
     * @return -- Se a reposição no banco de dados foi feita com sucesso
     */
    private static boolean Update_Produto_Estoque(Integer produto_id, Double quantidade) {
        // Same steps as Update_Produto_Local_Estoque, but applied to the general stock column in
        // PRODUTOS.
        boolean info = false;
        try {
            String trigger_upt = "";
            //Snippet para localizar a trigger
            try (PreparedStatement Pstmt = conn.prepareStatement("select RDB$TRIGGER_NAME from RDB$TRIGGERS where RDB$RELATION_NAME='PRODUTOS' and RDB$TRIGGER_TYPE ='4'");
                    ResultSet rs = Pstmt.executeQuery()) {
                if (rs.next()) {
                    //Recebe o dados fornecidos pelo BD
                    trigger_upt = rs.getString(1);
                }
            }
            //Se estoque menor que '0'
            if (quantidade < 0.0) {
                //Atualiza estoque para '0'
                quantidade = 0.0;
            }
            //Cria o statement
            try (Statement stmt = conn.createStatement()) {
                //Desabilita a trigger de update
                stmt.execute("ALTER TRIGGER " + trigger_upt + " INACTIVE");
                try {
                    //Altera campo PRODUTOS atualizando o estoque
                    stmt.execute("update PRODUTOS set PRODUTO_ESTOQUE='" + quantidade + "' where PRODUTO_ID='" + produto_id + "'");
                } finally {
                    //Habilita a trigger novamente, tambem quando a atualizacao falha
                    stmt.execute("ALTER TRIGGER " + trigger_upt + " ACTIVE");
                }
                //As alterações foram feitas
                info = true;
            }
        } catch (Exception exception) {
            //Captura o erro caso houver
            JOptionPane.showMessageDialog(null, exception.toString());
        }
        return info;
    }

    /**
     *
     * Reduz em um a quantidade do produto vendido e registra a venda de origem
     * na devolução
     *
     * @param produto_id
     * @param nfce_numero
     * @param venda_dev_id
     * @return -- Se o remanejamento foi processado com sucesso
     */
    private static boolean Remove_Produto_Venda(Integer produto_id, String nfce_numero, Integer venda_dev_id) {
        // Starts as true, so finding no matching sale line still counts as success. Only an
        // exception returns false.
        boolean info = true;
        try {
            //Query que localiza o produto vendido (AUT) com quantidade positiva
            String sql = "select VENDA_PROD_ID, VENDA_PROD_QNT, VENDA_ID from VENDAS_PRODUTOS where VENDA_PRODUTO_ID='" + produto_id + "' and VENDA_PROD_STATUS='AUT' and VENDA_PROD_QNT > 0.000";
            //Se não for vazio
            if (!nfce_numero.trim().isEmpty()) {
                // With an NFC-e or coupon (COO) number, the search is limited to that sale through
                // a join on VENDAS. Without one, any sold ('AUT') line of the product with a positive
                // quantity may be picked.
                sql = "select VENDA_PROD_ID, VENDA_PROD_QNT, VENDAS.VENDA_ID from VENDAS_PRODUTOS inner join VENDAS on VENDAS_PRODUTOS.VENDA_ID = VENDAS.VENDA_ID where VENDA_PRODUTO_ID='" + produto_id + "' and VENDA_PROD_STATUS='AUT' and VENDA_PROD_QNT > 0.000 and (VENDA_NFCE_NUMERO=? or VENDA_MELLETRO_COO=?)";
            }
            try (PreparedStatement Pstmt = conn.prepareStatement(sql)) {
                // The parameter is bound only for the joined query, because the plain query has no
                // placeholder.
                if (!nfce_numero.trim().isEmpty()) {
                    Pstmt.setString(1, nfce_numero);
                    Pstmt.setString(2, nfce_numero);
                }
                //Executa a query
                try (ResultSet rs = Pstmt.executeQuery()) {
                    // Only the first matching row is adjusted, and always by exactly one unit,
                    // whatever quantity was returned.
                    if (rs.next()) {
                        // Example: quantity 2.5 becomes 1.50. String.format may use a comma as the
                        // decimal separator, so it is swapped for a dot before parsing.
                        Integer venda_prod_id = rs.getInt(1);
                        Double quantidade = rs.getDouble(2);
                        Integer venda_id = rs.getInt(3);
                        //Atualiza
                        try (PreparedStatement Pstm = conn.prepareStatement("update VENDAS_PRODUTOS set VENDA_PROD_QNT=? where VENDA_PROD_ID='" + venda_prod_id + "'")) {
                            //Insere o '?' passando valor referente à quantidade
                            Pstm.setDouble(1, Double.parseDouble(String.format("%.02f", quantidade - 1.000).replace(",", ".")));
                            //Executa a atualização
                            Pstm.executeUpdate();
                        }
                        //Atualiza para guardar o Id da venda
                        try (PreparedStatement Pstm = conn.prepareStatement("update VENDAS_PRODUTOS_DEVOLVIDOS set VENDA_PROD_DEV_VENDA_ANT=? where VENDA_PROD_DEV_ID='" + venda_dev_id + "'")) {
                            //Insere o '?' passando o Id da venda
                            Pstm.setInt(1, venda_id);
                            //Executa a atualização
                            Pstm.executeUpdate();
                        }
                    }
                }
            }
        } catch (Exception exception) {
            info = false;
            //Captura o erro caso houver
            JOptionPane.showMessageDialog(null, exception.toString());
        }
        return info;
    }

}
