/*
 * Saves a stock snapshot for the current month, but only if none exists for it yet.
 * VerificaEstoqueMensal turns today's date into a month.year reference, looks for a header row
 * whose date matches it, and calls SaveEstoque only when none is found. SaveEstoque writes the
 * header and then one row per product inside one transaction, reading each product's purchase
 * totals along the way. Both methods report any SQL error in a dialog box and return nothing, so
 * callers cannot tell whether the snapshot was saved.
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

/**
 * Saves a monthly stock snapshot: one header row in MELLETRO_ESTOQUE_MENSAL and one
 * MELLETRO_ESTOQUE_P row for each active product that is not a fixed asset.
 */
public class Class_Salva_Estoque_Mensal {
    
    /**
     * Safe to call repeatedly: once a header for the month exists, later calls only run the lookup
     * and return.
     */
    public static void VerificaEstoqueMensal(){
        try{
            SimpleDateFormat df = new SimpleDateFormat("MM.yyyy");
            String referencia = df.format(new Date());
            
            // EXTRACT(MONTH ...) has no leading zero, so drop it from the reference too
            if(referencia.substring(0,1).equals("0")){
                // The substring drops only the first character, so a reference such as 09 followed
                // by the year becomes 9 followed by the year. Months 10 to 12 start with 1 and are
                // left unchanged.
                referencia = referencia.substring(1,referencia.length());                    
            }
            
            try(Connection conn = Class_Conexao.GetConnection()){
                // The header date is rendered as month, a dot and year, then compared as text with
                // the reference. Any number of matching headers counts as already saved.
                try(PreparedStatement Pstmt = conn.prepareStatement("select MELLETRO_ESTOQUE_MENSAL_ID from MELLETRO_ESTOQUE_MENSAL where CAST(EXTRACT(MONTH FROM MELLETRO_ESTOQUE_MENSAL_DATA) "
                                                                                                     + "|| '.' || EXTRACT(YEAR FROM MELLETRO_ESTOQUE_MENSAL_DATA) AS VARCHAR(20))='"+referencia+"'")){
                    
                    try(ResultSet rs = Pstmt.executeQuery()){
                        if(!rs.next()){
                            SaveEstoque();
                        }
                    }
                    
                }
            }
        }catch(SQLException e){
            // The error is only shown to the user. No snapshot is attempted on this call.
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }
    
    
    /**
     * The header is inserted first, marked as not sent ("N"), because its generated id keys every
     * product row written below. Header and rows are committed together, so an error leaves no
     * header and the next check saves the month again.
     */
    private static void SaveEstoque(){
        try{
            try(Connection conn = Class_Conexao.GetConnection()){
                // With auto-commit off, the header and product inserts are sent to the database
                // but not committed until the single commit after the product loop.
                conn.setAutoCommit(false);
                // Stays 0 if the insert returns no row, and then the product loop is skipped.
                Integer id=0;
                try(PreparedStatement Pstmt = conn.prepareStatement("insert into MELLETRO_ESTOQUE_MENSAL(MELLETRO_ESTOQUE_MENSAL_ENVIADO) values(?) returning MELLETRO_ESTOQUE_MENSAL_ID")){
                    Pstmt.setString(1, "N");
                    // Because the insert has a returning clause, it yields a result set holding
                    // the generated id, which is why executeQuery is used.
                    ResultSet rs =  Pstmt.executeQuery();
                    if(rs.next()){
                        id = rs.getInt(1);
                    }
                }
               
                                
                if(id>0){
                    // The inner joins leave out products that have no matching unit or tax-rate
                    // row. The ten selected columns are read by position below, so their order
                    // here must match those indexes.
                    try(PreparedStatement Pstmt = conn.prepareStatement("select PRODUTO_ID,PRODUTO_DESCRICAO,PRODUTO_BARRAS,PRODUTO_CEST,PRODUTO_NCM,PRODUTO_ESTOQUE,PRODUTO_UN_SIGLA,PRODUTO_VAL_VENDA,PRODUTO_ALIQ_VALOR,PRODUTO_TIPO_PRODUCAO from PRODUTOS "
                                                                                            + "inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID "
                                                                                            + "inner join PRODUTOS_ALIQUOTAS on PRODUTOS.PRODUTO_ALIQ_ICMS = PRODUTOS_ALIQUOTAS.PRODUTO_ALIQ_ID where PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N'",
                                                                                             ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT)){
                        
                        try(ResultSet rs = Pstmt.executeQuery()){
                            
                            while(rs.next()){
                                // Trimming makes an NCM of only spaces count as empty in the check
                                // below.
                                String ncm = rs.getString(5).trim();
                                String situacao = "";
                                String aliquota = "";
                                String situacaoEstoque="Positivo";
                                // An aggregate over no matching rows still returns one row of
                                // NULLs, which getDouble reads as 0. So a product with no
                                // purchases keeps these zeros.
                                Double qntAq = 0.00,valAq = 0.00,icmsAq = 0.00,bcstAq = 0.00,valstAq = 0.00;
                                
                                // The sums cover every purchase line of the product, not only the
                                // current month. VALOR adds up unit prices per line, not quantity
                                // times price.
                                try(PreparedStatement Pstmt1 = conn.prepareStatement("select sum(COMPRA_PROD_QNT) as QNT, sum(COMPRA_PROD_V_UNI) as VALOR, "
                                                                                                + "sum(COMPRA_PROD_VAL_ICMS) as VAL_ICMS,"
                                                                                                + " sum(COMPRA_PROD_BC_ICMSST) as BC_ST,"
                                                                                                + " sum(COMPRA_PROD_VAL_ICMSST) as VAL_ST from COMPRAS_PRODUTOS where COMPRA_ID_PRODUTO='"+rs.getInt(1)+"'")){
                                    
                                    
                                    try(ResultSet rs1 = Pstmt1.executeQuery()){
                                        
                                        if(rs1.next()){
                                            qntAq = rs1.getDouble(1);
                                            valAq = rs1.getDouble(2);
                                            icmsAq = rs1.getDouble(3);
                                            bcstAq = rs1.getDouble(4);
                                            valstAq = rs1.getDouble(5);
                                        }
                                    }
                                }
                                
                                if(ncm.isEmpty()){
                                    // An empty NCM is stored as eight zeros, so the column never
                                    // gets a blank value.
                                    ncm = "00000000";
                                }
                                
                                // FF, NN and II store a rate of 0. Any other code is taken as the
                                // rate itself and must parse as a number below. Otherwise a
                                // NumberFormatException stops the loop and nothing of the month
                                // is kept.
                                switch (rs.getString(9)) {
                                    case "FF":
                                        situacao = "Substituicao tributaria";
                                        aliquota = "0";
                                        break;
                                    case "NN":
                                        situacao = "Nao tributado";
                                        aliquota = "0";
                                        break;
                                    case "II":
                                        situacao = "Isento";
                                        aliquota = "0";
                                        break;
                                    default:
                                        situacao = "Tributado pelo ICMS";
                                        // For example, a code of 17 is stored as "Tributado pelo
                                        // ICMS" with a rate of 17.0 once it is parsed below.
                                        aliquota = rs.getString(9);
                                        break;
                                }
                                
                                // Only a stock strictly below zero is marked negative. Zero stays
                                // "Positivo".
                                if(rs.getDouble(6)<0){
                                    situacaoEstoque="Negativo";
                                }
                                
                                
                                
                                // A new statement is prepared for each product, and its 19
                                // placeholders follow the column list in order.
                                try(PreparedStatement Pstmt2 = conn.prepareStatement("insert into MELLETRO_ESTOQUE_P (MELLETRO_ESTOQUE_ID,MELLETRO_ESTOQUE_P_DESC,MELLETRO_ESTOQUE_P_GTIN,MELLETRO_ESTOQUE_P_CEST,MELLETRO_ESTOQUE_P_NCM,MELLETRO_ESTOQUE_P_COD,MELLETRO_ESTOQUE_P_QNT,MELLETRO_ESTOQUE_P_QNT_AQ,"
                                                                                                                    + "MELLETRO_ESTOQUE_P_UN,MELLETRO_ESTOQUE_P_VUNI,MELLETRO_ESTOQUE_P_VAQ,MELLETRO_ESTOQUE_P_ICMS_F,MELLETRO_ESTOQUE_P_BC_ST,MELLETRO_ESTOQUE_P_VAL_ST,"
                                                                                                                    + "MELLETRO_ESTOQUE_P_ST,MELLETRO_ESTOQUE_P_ALIQ,MELLETRO_ESTOQUE_P_ISARRED,MELLETRO_ESTOQUE_P_IPPT,MELLETRO_ESTOQUE_P_SIT_EST)"
                                                                                            + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")){

                                    // This generated header id is what groups all of this month's
                                    // product rows.
                                    Pstmt2.setInt(1, id);
                                    Pstmt2.setString(2, rs.getString(2).trim());
                                    Pstmt2.setString(3, rs.getString(3).trim());
                                    Pstmt2.setString(4, rs.getString(4).trim());
                                    Pstmt2.setString(5, ncm);
                                    Pstmt2.setString(6, rs.getString(1).trim());
                                    Pstmt2.setDouble(7, rs.getDouble(6));
                                    Pstmt2.setDouble(8, qntAq);
                                    Pstmt2.setString(9, rs.getString(7));
                                    Pstmt2.setDouble(10, rs.getDouble(8));
                                    Pstmt2.setDouble(11, valAq);
                                    Pstmt2.setDouble(12, icmsAq);
                                    Pstmt2.setDouble(13, bcstAq);
                                    Pstmt2.setDouble(14, valstAq);
                                    Pstmt2.setString(15, situacao);
                                    Pstmt2.setDouble(16, Double.parseDouble(aliquota));
                                    Pstmt2.setString(17, "false");
                                    // Given "P", the first replace yields "Proprio", which has no
                                    // capital T, so the second replace leaves it as is. "T"
                                    // becomes "Terceiros". Any other value is stored unchanged.
                                    Pstmt2.setString(18, rs.getString(10).replace("P", "Proprio").replace("T", "Terceiros"));
                                    Pstmt2.setString(19, situacaoEstoque);

                                    Pstmt2.execute();
                                }
                            }
                        }
                    }
                }
                // This one commit covers the header and every product row. It also runs when the
                // id was 0, in which case there are no product rows to commit.
                conn.commit();
            }
        }catch(NumberFormatException | SQLException e){
            // A bad rate caught here ends the loop midway. Try-with-resources has already closed
            // the connection without a commit, so the inserts made so far are never committed.
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }
    
}
