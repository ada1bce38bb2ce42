/*
 * Puts the sales screen back into the state for a new sale by clearing the shared static fields of
 * Interface_Vendas, Class_Adiciona_Produto_Venda and Class_Armazena_Formas_Pagamento, so code that
 * reads them afterwards sees an empty sale.
 */
package vendas;

import javax.swing.table.DefaultTableModel;

import plugins.Class_Dinheiro_Document;
import plugins.Class_Monetario_Document;

public class Class_Reseta_Variaveis {
        
    public static void Resetar_Variaveis(){

        Interface_Vendas.txt_produto_busca.grabFocus();

        Interface_Vendas.VOUCHER_BISTRO=null;
                        
        Interface_Vendas.txt_cliente_id.setText("");
        Interface_Vendas.txt_cliente_nome.setText("");
        Interface_Vendas.txt_cliente_cpf.setText("");
        Interface_Vendas.txt_cliente_ie.setText("");
        Interface_Vendas.txt_cliente_endereco.setText("");
        Interface_Vendas.txt_cliente_id.setText("");
        Interface_Vendas.label_notificacao_cliente.setText("");

        Interface_Vendas.txt_produto_foto.setIcon(null);
        Interface_Vendas.txt_produto_foto.setText("Foto / Imagem");
                        
        // Each total field gets a new document before its text is set, so the old content is
        // dropped with the old document and "0" is written through the fresh one.
        Interface_Vendas.txt_total_descontos.setDocument(new Class_Dinheiro_Document());
        Interface_Vendas.txt_total_descontos.setText("0");
        Interface_Vendas.txt_total_acrescimos.setDocument(new Class_Dinheiro_Document());
        Interface_Vendas.txt_total_acrescimos.setText("0");
        Interface_Vendas.txt_total_venda.setDocument(new Class_Monetario_Document());
        Interface_Vendas.txt_total_venda.setText("0");
        
        //Limpa a lista de Produtos
        DefaultTableModel table=(DefaultTableModel) Interface_Vendas.Table_Venda.getModel();
        // Setting the row count to zero removes every item row from the sale table at once.
        table.setNumRows(0);

        //Zera os valores do documento fiscal
        Class_Adiciona_Produto_Venda.NUMERO_ITEM=1;
        // Discounts and lot are reset so values from the last item do not carry over into the
        // first item of the next sale, which will again be numbered 1.
        Class_Adiciona_Produto_Venda.DESCONTO_UNI_REAIS=0.0;
        Class_Adiciona_Produto_Venda.DESCONTO_UNI_PORCENTAGEM=0.0;
        Class_Adiciona_Produto_Venda.PRODUTO_LOTE=null;
        
        //Limpa os Array List de Pagamentos
        Class_Armazena_Formas_Pagamento.getListaFormaPagamento().clear();
        Class_Armazena_Formas_Pagamento.getListaFormaPagamentoDescricao().clear();
        Class_Armazena_Formas_Pagamento.getListaValorPagamento().clear();  
        
        // Focus is requested again after the fields are rewritten, leaving the cursor on the
        // product search.
        Interface_Vendas.txt_produto_busca.grabFocus();
    }
}
