/*
 * Rebuilds the fiscal inventory and product records, with their integrity hashes, on a background
 * thread. Thread starts AtualizaEstoque. That method first checks the monthly stock snapshot, then
 * records a base document for the device and passes its id to the E3 update. It then empties E2,
 * P2 and their REGISTER_HASH rows and resets both generators. Next it writes one E2 and one P2 row
 * per active, non-fixed-asset product, each followed by an MD5 row over the same values. Last, it
 * replaces all R01 hashes with one per enabled configuration row, all on a single connection.
 */
package melletro;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.JOptionPane;

import plugins.MD5;

import variaveis.Class_Variaveis_PAF_ECF;

public class Class_Rotina_Atualiza_Estoque {
    
    /**
     * Returns at once; the rebuild runs on a new thread, so the caller goes on while any error
     * dialog from it appears later.
     */
    public static void Thread(){
        new Thread(() -> {
            AtualizaEstoque();
        }).start();               
    }
    
    /**
     * Steps run in a fixed order: the base document before the E3 update, each table's deletes
     * before its inserts, and products before R01. A SQLException or ParseException at any step
     * skips every later step, and the error is printed and shown in a dialog.
     */
    private static void AtualizaEstoque(){
        try {
            Class_Salva_Estoque_Mensal.VerificaEstoqueMensal();
            // Gives day.month.year with a 24-hour hour:minute:second; used only for the software
            // date inside the R01 hash.
            SimpleDateFormat formatarDateTime = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
            // Formatting today with this pattern and parsing it back drops the time, so every
            // REGISTER_HASH_DATE written here is midnight of the current day.
            SimpleDateFormat formatarDateOnly = new SimpleDateFormat("dd.MM.yyyy");
            MD5 md5 = new MD5();
            
            try(Connection conn = Class_Conexao.GetConnection()){
                // Stays 0 if the insert returns no row, and 0 is then what UpdateRegisterE3
                // receives.
                Integer doc_id = 0;
                // The returning clause hands the new id back as a result row, which is why
                // executeQuery is used on an insert.
                PreparedStatement stmt_query_doc = conn.prepareStatement("insert into MELLETRO_DOCUMENTO_BASE(MELLETRO_DOC_BASE_SN,MELLETRO_DOC_BASE_TIPO,MELLETRO_DOC_BASE_MARCA,MELLETRO_DOC_BASE_MODELO) values(?,?,?,?) returning MELLETRO_DOC_BASE_ID");

                try(stmt_query_doc){
                    stmt_query_doc.setString(1, Class_Variaveis_PAF_ECF.MELLETRO_NUM_SERIE);
                    stmt_query_doc.setString(2, Class_Variaveis_PAF_ECF.MELLETRO_TIPO);
                    stmt_query_doc.setString(3, Class_Variaveis_PAF_ECF.MELLETRO_MARCA);
                    stmt_query_doc.setString(4, Class_Variaveis_PAF_ECF.MELLETRO_MODELO);
                    ResultSet rs0 = stmt_query_doc.executeQuery();
                    if(rs0.next()){
                        doc_id = rs0.getInt(1);
                    }
                }
                
                Class_Atualiza_Registros_MELLETRO.UpdateRegisterE3(doc_id);
                
                // E2 is rebuilt from scratch each run, so its rows and the hashes that refer to
                // them are deleted together before anything is inserted.
                PreparedStatement del_E2 = conn.prepareStatement("delete from MELLETRO_REGISTROS_E2");
                try(del_E2){
                    del_E2.executeUpdate();
                }
                
                PreparedStatement del_hash_E2 = conn.prepareStatement("delete from REGISTER_HASH where REGISTER_HASH_TABLE='E2'");
                try(del_hash_E2){
                    del_hash_E2.executeUpdate();
                }
                
                // Puts the E2 generator back to 0 once its table is empty, so any numbering drawn
                // from it starts over each run.
                PreparedStatement reset_gen_E = conn.prepareStatement("set generator GEN_MELLETRO_REGISTROS_E2 to 0;");
                try(reset_gen_E){
                    reset_gen_E.executeUpdate();
                }
                
                // Same clearing for P2, in the same order as for E2.
                PreparedStatement del_P2 = conn.prepareStatement("delete from MELLETRO_REGISTROS_P2");
                try(del_P2){
                    del_P2.executeUpdate();
                }
                
                PreparedStatement del_hash_P2 = conn.prepareStatement("delete from REGISTER_HASH where REGISTER_HASH_TABLE='P2'");
                try(del_hash_P2){
                    del_hash_P2.executeUpdate();
                }
                
                PreparedStatement reset_gen_P = conn.prepareStatement("set generator GEN_MELLETRO_REGISTROS_P2 to 0;");
                try(reset_gen_P){
                    reset_gen_P.executeUpdate();
                }
                
                // The inner joins leave out any product whose unit or tax-rate row is missing.
                // Ordering by PRODUTO_ID writes E2 and P2 in product id order.
                // HOLD_CURSORS_OVER_COMMIT keeps this cursor open if a commit happens while the
                // loop inserts.
                PreparedStatement stmt_query = conn.prepareStatement("select PRODUTO_BARRAS,PRODUTO_ID,PRODUTO_ESTOQUE,PRODUTO_ALIQ_VALOR,PRODUTO_CEST,PRODUTO_NCM,PRODUTO_DESCRICAO,PRODUTO_UN_SIGLA,PRODUTO_TIPO_PRODUCAO,PRODUTO_VAL_VENDA from PRODUTOS inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID inner join PRODUTOS_ALIQUOTAS on PRODUTOS.PRODUTO_ALIQ_ICMS = PRODUTOS_ALIQUOTAS.PRODUTO_ALIQ_ID "
                        + "where PRODUTOS.PRODUTO_ATIVO_IMOBILIZADO='N' and PRODUTO_ATIVO='S' "
                        + "order by PRODUTO_ID", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT);
                
                try(stmt_query){                
                    ResultSet rs = stmt_query.executeQuery();
                    try(rs){
                        while(rs.next()){
                            // Reset for each product. It holds the E2 id first and then the P2 id,
                            // and each is stored as REGISTER_HASH_COLS of the hash written right
                            // after it.
                            Integer id = 0;     
                            String id_barras = rs.getString("PRODUTO_BARRAS");
                            // A barcode that is empty or only spaces is replaced by the product id
                            // as text, which then serves as the code in E2, P2 and both hashes.
                            if(id_barras.trim().isEmpty()){
                                id_barras = rs.getString("PRODUTO_ID");
                            }                            
                            Double estoque = rs.getDouble("PRODUTO_ESTOQUE");
                            // '+' unless the stock is below zero; the quantity itself is passed on
                            // with its sign, e.g. -2.0 is stored as -2.0 with '-'.
                            String indicador_mensuracao = "+";
                            /* ALIQUOTA - SIT TRIB */
                            String ALIQUOTA;
                            String SIT_TRIBUTARIA = rs.getString("PRODUTO_ALIQ_VALOR");
                            // Any value other than FF, II or NN is a rate and gets "00" appended,
                            // with situation T, e.g. 18 becomes 1800. FF, II and NN keep only
                            // their first letter (F, I, N), with rate 0000.
                            if((!SIT_TRIBUTARIA.equals("FF")) && (!SIT_TRIBUTARIA.equals("II")) && (!SIT_TRIBUTARIA.equals("NN"))){
                                ALIQUOTA = SIT_TRIBUTARIA + "00";
                                SIT_TRIBUTARIA = "T";
                            }else{
                                ALIQUOTA = "0000";
                                SIT_TRIBUTARIA = SIT_TRIBUTARIA.substring(0, 1);
                            }
                            
                            
                            if(estoque < 0){
                                indicador_mensuracao = "-";
                            }
                            
                            // A new statement is prepared for each product and closed after its
                            // single use.
                            PreparedStatement inseri_E2 = conn.prepareStatement("insert into MELLETRO_REGISTROS_E2(MELLETRO_E2_CNPJ,MELLETRO_E2_CODIGO,MELLETRO_E2_CEST,MELLETRO_E2_NCM,MELLETRO_E2_DESCRICAO,MELLETRO_E2_UNIDADE,MELLETRO_E2_MENSURACAO,MELLETRO_E2_QNT) values(?,?,?,?,?,?,?,?) returning MELLETRO_E2_ID");
                            try(inseri_E2){
                                inseri_E2.setString(1, Class_Variaveis_PAF_ECF.CNPJ_SYS);
                                inseri_E2.setString(2, id_barras);
                                inseri_E2.setString(3, rs.getString("PRODUTO_CEST"));
                                inseri_E2.setString(4, rs.getString("PRODUTO_NCM"));
                                inseri_E2.setString(5, rs.getString("PRODUTO_DESCRICAO"));
                                inseri_E2.setString(6, rs.getString("PRODUTO_UN_SIGLA"));
                                inseri_E2.setString(7, indicador_mensuracao);                        
                                inseri_E2.setDouble(8, estoque);
                                ResultSet rs1 = inseri_E2.executeQuery();
                                // If no id comes back, id stays 0, and the E2 hash below is stored
                                // against 0.
                                if(rs1.next()){
                                    id = rs1.getInt(1);
                                }
                            }

                            PreparedStatement inseri_hash_E2 = conn.prepareStatement("insert into REGISTER_HASH(REGISTER_HASH_TABLE,REGISTER_HASH_COLS,REGISTER_HASH_MD5,REGISTER_HASH_DATE) values(?,?,?,?)");
                            try(inseri_hash_E2){
                                inseri_hash_E2.setString(1, "E2");
                                inseri_hash_E2.setString(2, String.valueOf(id));                        
                                // Hashes the E2 values in column order, joined with no separator.
                                // The stock is formatted to two decimals in the default locale,
                                // e.g. 3.5 gives 3.50, or 3,50 where the locale uses a decimal
                                // comma.
                                inseri_hash_E2.setString(3, md5.MD5Text(Class_Variaveis_PAF_ECF.CNPJ_SYS + id_barras + rs.getString("PRODUTO_CEST") + rs.getString("PRODUTO_NCM") + rs.getString("PRODUTO_DESCRICAO") + rs.getString("PRODUTO_UN_SIGLA") + indicador_mensuracao + String.format("%.02f", estoque)));                        
                                inseri_hash_E2.setDate(4, new Date(formatarDateOnly.parse(formatarDateOnly.format(new java.util.Date())).getTime()));
                                inseri_hash_E2.execute();
                            }
                            
                            PreparedStatement inseri_P2 = conn.prepareStatement("insert into MELLETRO_REGISTROS_P2 (MELLETRO_P2_CNPJ,MELLETRO_P2_CODIGO,MELLETRO_P2_CEST,MELLETRO_P2_NCM,MELLETRO_P2_DESCRICAO,MELLETRO_P2_UNIDADE,MELLETRO_P2_IATT,MELLETRO_P2_IPPT,MELLETRO_P2_SIT_TRIB,MELLETRO_P2_ALIQUOTA,MELLETRO_P2_VALOR_UNI) values(?,?,?,?,?,?,?,?,?,?,?) returning MELLETRO_P2_ID");

                            try(inseri_P2){
                                inseri_P2.setString(1, Class_Variaveis_PAF_ECF.CNPJ_SYS);
                                inseri_P2.setString(2, id_barras);
                                inseri_P2.setString(3, rs.getString("PRODUTO_CEST"));
                                inseri_P2.setString(4, rs.getString("PRODUTO_NCM"));
                                inseri_P2.setString(5, rs.getString("PRODUTO_DESCRICAO"));
                                inseri_P2.setString(6, rs.getString("PRODUTO_UN_SIGLA"));
                                // IATT is written as T for every product, and the same T is part
                                // of the P2 hash.
                                inseri_P2.setString(7, "T");
                                inseri_P2.setString(8, rs.getString("PRODUTO_TIPO_PRODUCAO"));
                                inseri_P2.setString(9, SIT_TRIBUTARIA);
                                inseri_P2.setString(10, ALIQUOTA);
                                inseri_P2.setDouble(11, rs.getDouble("PRODUTO_VAL_VENDA"));
                                ResultSet rs2 = inseri_P2.executeQuery();
                                // If no id comes back, id keeps the E2 id from above, and the P2
                                // hash is stored against that number.
                                if(rs2.next()){
                                    id = rs2.getInt(1);
                                }                        
                            }

                            PreparedStatement inseri_hash_P2 = conn.prepareStatement("insert into REGISTER_HASH(REGISTER_HASH_TABLE,REGISTER_HASH_COLS,REGISTER_HASH_MD5,REGISTER_HASH_DATE) values(?,?,?,?)");
                            try(inseri_hash_P2){
                                inseri_hash_P2.setString(1, "P2");
                                inseri_hash_P2.setString(2, String.valueOf(id));                        
                                // Covers the P2 values in column order; the sale price is
                                // formatted to two decimals, like the stock in the E2 hash.
                                inseri_hash_P2.setString(3, md5.MD5Text(Class_Variaveis_PAF_ECF.CNPJ_SYS + id_barras + rs.getString("PRODUTO_CEST") + rs.getString("PRODUTO_NCM") + rs.getString("PRODUTO_DESCRICAO") + rs.getString("PRODUTO_UN_SIGLA") + "T" + rs.getString("PRODUTO_TIPO_PRODUCAO") + SIT_TRIBUTARIA + ALIQUOTA + String.format("%.02f", rs.getDouble("PRODUTO_VAL_VENDA"))));                        
                                inseri_hash_P2.setDate(4, new Date(formatarDateOnly.parse(formatarDateOnly.format(new java.util.Date())).getTime()));
                                inseri_hash_P2.execute();
                            }
                        }
                    }
                }

                // Only configuration rows with CONFIG_MELLETRO='S' are read, and each yields
                // exactly one R01 hash.
                PreparedStatement stmt_query_config = conn.prepareStatement("select * from CONFIGURACOES where CONFIG_MELLETRO='S'",ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT);

                try(stmt_query_config){                
                    ResultSet rs0 = stmt_query_config.executeQuery();
                    try(rs0){
                        // Every R01 hash is deleted before any is inserted, so when no config row
                        // has CONFIG_MELLETRO='S', no R01 hash is left.
                        PreparedStatement del_hash_R01 = conn.prepareStatement("delete from REGISTER_HASH where REGISTER_HASH_TABLE='R01'");
                        try(del_hash_R01){
                            del_hash_R01.executeUpdate();
                        }
                        while(rs0.next()){
                            PreparedStatement inseri_hash_R01 = conn.prepareStatement("insert into REGISTER_HASH(REGISTER_HASH_TABLE,REGISTER_HASH_COLS,REGISTER_HASH_MD5,REGISTER_HASH_DATE) values(?,?,?,?)");
                            
                            try(inseri_hash_R01){
                                inseri_hash_R01.setString(1, "R01");
                                // R01 hashes refer to no row id, so COLS is left empty.
                                inseri_hash_R01.setString(2, "");                        
                                // Joins the configuration's device and software fields with the
                                // system CNPJ and IE from Class_Variaveis_PAF_ECF. The software
                                // date is included with its time, formatted by formatarDateTime.
                                inseri_hash_R01.setString(3, md5.MD5Text(rs0.getString("CONFIG_MELLETRO_NUM_SERIE") + rs0.getString("CONFIG_MELLETRO_TIPO") + rs0.getString("CONFIG_MELLETRO_MARCA") + rs0.getString("CONFIG_MELLETRO_MODELO") + rs0.getString("CONFIG_MELLETRO_VER_SOFT") + formatarDateTime.format(rs0.getTimestamp("CONFIG_MELLETRO_DT_SOFT")) + rs0.getString("CONFIG_MELLETRO_NUM_USER") + Class_Variaveis_PAF_ECF.CNPJ_SYS + Class_Variaveis_PAF_ECF.IE_SYS + rs0.getString("CONFIG_MELLETRO_ID_CNPJ") + rs0.getString("CONFIG_MELLETRO_ID_IE") + rs0.getString("CONFIG_MELLETRO_ID_IM") + rs0.getString("CONFIG_MELLETRO_ID_RAZAO") + rs0.getString("CONFIG_MELLETRO_ID_NOME_SYS") + rs0.getString("CONFIG_MELLETRO_ID_VERSAO")));                        
                                inseri_hash_R01.setDate(4, new Date(formatarDateOnly.parse(formatarDateOnly.format(new java.util.Date())).getTime()));
                                inseri_hash_R01.execute();    
                            }
                        }
                    }
                }
            }
        } catch (SQLException | ParseException e) {
            e.printStackTrace();
            // The dialog has no parent window and, when started through Thread, is raised from the
            // worker thread.
            JOptionPane.showMessageDialog(null,e.toString());
        }
    }
}
